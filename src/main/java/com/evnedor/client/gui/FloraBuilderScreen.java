/*
 * Shows a preset picker built from ClientPresetCache. It has a centered row of category tabs, a
 * four-column grid of the active category's presets with item icons, and a bottom row with a
 * random-variation toggle, undo and done. Each change of category, preset or toggle writes to
 * activeCategory or ClientSettings, sends the settings with
 * ClientInputHandler.sendSettingsToServer where a setting changed, and calls rebuild so labels
 * such as the check mark and ON/OFF match the new state. While the cache has no categories,
 * rebuild adds no widgets and render shows a waiting label instead.
 */
package com.evnedor.client.gui;

import com.evnedor.client.ClientInputHandler;
import com.evnedor.client.ClientPresetCache;
import com.evnedor.client.ClientSettings;
import com.evnedor.network.ModNetwork;
import com.evnedor.network.UndoPacket;
import com.evnedor.preset.PresetData;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FloraBuilderScreen extends Screen {

    private static final int TAB_W = 100;
    private static final int TAB_H = 20;
    private static final int PRESET_W = 110;
    private static final int PRESET_H = 24;
    private static final int PRESET_COLS = 4;
    private static final int PRESET_GAP = 6;

    /**
     * Category whose presets fill the grid; null when the cache had no categories at construction,
     * and changed only by a tab click.
     */
    private String activeCategory;

    public FloraBuilderScreen() {
        super(Component.m_237115_("screen.evnedor.builder"));
        // The first category becomes the initial tab, so the cache must already be filled when the
        // screen is created for any tab to start selected.
        List<String> cats = ClientPresetCache.categories();
        activeCategory = cats.isEmpty() ? null : cats.get(0);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        rebuild();
    }

    /**
     * Removes the widgets and re-creates the whole layout from current state; every button
     * callback that changes state calls it again, so no widget keeps a stale label.
     */
    private void rebuild() {
        m_169413_();

        List<String> categories = ClientPresetCache.categories();
        // With no categories the method stops here, so not even the bottom controls appear.
        if (categories.isEmpty()) return;

        // Tabs en fila, centrados.
        int totalTabsW = categories.size() * TAB_W + (categories.size() - 1) * 4;
        // Centers the row; for 4 categories it is 4 * 100 + 3 * 4 = 412 wide, with equal margins
        // on both sides.
        int tabX = (f_96543_ - totalTabsW) / 2;
        int tabY = 30;
        for (String cat : categories) {
            boolean isActive = cat.equals(activeCategory);
            Button tab = Button.m_253074_(
                    Component.m_237115_("category.evnedor." + cat),
                    b -> { activeCategory = cat; rebuild(); })
                    .m_252987_(tabX, tabY, TAB_W, TAB_H)
                    .m_253136_();
            // The tab of the current category is made inactive, so it reads as selected and only
            // the other tabs can be clicked.
            tab.f_93623_ = !isActive;
            m_142416_(tab);
            tabX += TAB_W + 4;
        }

        // Grid de presets de la categoría activa.
        List<PresetData> presets = ClientPresetCache.presetsIn(activeCategory);
        int gridW = PRESET_COLS * PRESET_W + (PRESET_COLS - 1) * PRESET_GAP;
        int startX = (f_96543_ - gridW) / 2;
        int startY = 70;
        for (int i = 0; i < presets.size(); i++) {
            PresetData p = presets.get(i);
            int col = i % PRESET_COLS;
            int row = i / PRESET_COLS;
            // Columns step by PRESET_W plus PRESET_GAP, so the sixth preset (i = 5) sits at col 1,
            // x = startX + 116.
            int x = startX + col * (PRESET_W + PRESET_GAP);
            // Rows step by PRESET_H plus PRESET_GAP, so the fifth preset (i = 4) lands at col 0,
            // row 1, y = 70 + 30.
            int y = startY + row * (PRESET_H + PRESET_GAP);
            // A preset is marked when its full namespaced id string equals
            // ClientSettings.presetId.
            boolean selected = p.id().toString().equals(ClientSettings.presetId);
            // Label sin el prefijo de namespace (mostramos solo el path del id).
            String shortId = p.id().m_135815_();
            Component label = Component.m_237115_("preset.evnedor." + shortId);
            if (selected) label = Component.m_237113_("\u2714 ").m_7220_(label);
            Button btn = Button.m_253074_(label, b -> selectPreset(p))
                    .m_252987_(x, y, PRESET_W, PRESET_H)
                    .m_253136_();
            m_142416_(btn);
            // Icono del preset a la izquierda del label (dibujado sobre el botón).
            int ix = x + 4;
            int iy = y + 4;
            ResourceLocation iconId = p.icon();
            // Added after the button so the 16 x 16 icon is drawn over it with a 4 pixel inset;
            // the item is looked up by the preset's icon id on every draw, and the widget adds
            // nothing to narration.
            m_142416_(new AbstractWidget(ix, iy, 16, 16, Component.m_237119_()) {
                @Override
                protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
                    Item item = BuiltInRegistries.f_257033_.m_7745_(iconId);
                    g.m_280480_(new ItemStack(item), m_252754_(), m_252907_());
                }
                @Override
                protected void m_168797_(NarrationElementOutput out) {}
            });
        }

        // Controles inferiores.
        int bottomY = f_96544_ - 30;
        // The three 140-wide buttons start at centerX - 220, - 70 and + 80, giving spans
        // -220..-80, -70..70 and 80..220 with 10 pixel gaps, symmetric about the center.
        int centerX = f_96543_ / 2;
        Button toggle = Button.m_253074_(
                Component.m_237110_("button.evnedor.random_var",
                        ClientSettings.randomVariation ? "ON" : "OFF"),
                b -> { ClientSettings.randomVariation = !ClientSettings.randomVariation;
                        // Rebuilding after the flip makes the label show the new ON or OFF.
                        ClientInputHandler.sendSettingsToServer(); rebuild(); })
                .m_252987_(centerX - 220, bottomY, 140, 20)
                .m_253136_();
        m_142416_(toggle);
        Button undo = Button.m_253074_(
                Component.m_237115_("button.evnedor.undo"),
                b -> ModNetwork.CHANNEL.sendToServer(new UndoPacket()))
                .m_252987_(centerX - 70, bottomY, 140, 20)
                .m_253136_();
        m_142416_(undo);
        Button close = Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
                .m_252987_(centerX + 80, bottomY, 140, 20)
                .m_253136_();
        m_142416_(close);
    }

    private void selectPreset(PresetData p) {
        ClientSettings.presetId = p.id().toString();
        // Sends the new preset together with the current random flag.
        ClientInputHandler.sendSettingsToServer();
        // The rebuild moves the check mark to the newly chosen preset.
        rebuild();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        g.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 12, 0xFFFFFF);

        if (ClientPresetCache.isEmpty()) {
            g.m_280653_(f_96547_,
                    Component.m_237115_("label.evnedor.waiting"),
                    f_96543_ / 2, f_96544_ / 2, 0xFFAA00);
        } else {
            // Strips the namespace before the first colon to form the translation key;
            // ClientSettings.presetId must be non-null here or contains throws.
            String shortId = ClientSettings.presetId.contains(":")
                    ? ClientSettings.presetId.substring(ClientSettings.presetId.indexOf(':') + 1)
                    : ClientSettings.presetId;
            Component current = Component.m_237110_("label.evnedor.current",
                    Component.m_237115_("preset.evnedor." + shortId));
            g.m_280653_(f_96547_, current, f_96543_ / 2, f_96544_ - 48, 0xA0A0A0);
        }
        // The superclass call comes last so the widgets are painted over the background and the
        // labels drawn above.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        // Returning false keeps the game from pausing while this screen is open.
        return false;
    }
}
