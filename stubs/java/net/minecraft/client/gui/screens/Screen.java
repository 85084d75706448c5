// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * A GUI screen. Official and SRG names of one member share one behaviour: init() runs m_7856_(),
 * render runs m_88315_, and the host sets both names of each field.
 */
public abstract class Screen {
    protected final Component title, f_96539_;
    public int width, height, f_96543_, f_96544_;
    protected Font font, f_96547_;
    protected Minecraft minecraft;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
        this.f_96539_ = title;
    }

    public final void init(Minecraft mc, int width, int height) {
        minecraft = mc;
        font = f_96547_ = mc.font;
        this.width = f_96543_ = width;
        this.height = f_96544_ = height;
        m_169413_();
        init();
    }

    protected void init() { m_7856_(); }
    protected void m_7856_() {}

    protected void clearWidgets() { m_169413_(); }
    protected void m_169413_() { widgets.clear(); }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { return m_142416_(widget); }
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<AbstractWidget> children() { return widgets; }

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) { m_88315_(g, mouseX, mouseY, partialTick); }
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : List.copyOf(widgets)) w.render(g, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics g) { m_280273_(g); }
    /**
     * This is a flat fill in one colour; the game draws a gradient over a level, or a dirt
     * background without one.
     */
    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    /** The first widget, in the order added, that takes the click. */
    public boolean m_6375_(double mx, double my, int button) {
        for (AbstractWidget w : List.copyOf(widgets)) if (w.m_6375_(mx, my, button)) return true;
        return false;
    }

    /**
     * Escape always closes the screen here and other keys do nothing; the game asks
     * shouldCloseOnEsc first and moves focus on Tab and the arrow keys.
     */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode != GLFW.GLFW_KEY_ESCAPE) return false;
        m_7379_();
        return true;
    }

    public void onClose() { m_7379_(); }
    public void m_7379_() { minecraft.setScreen(null); }

    public boolean isPauseScreen() { return m_7043_(); }
    public boolean m_7043_() { return true; }
}
