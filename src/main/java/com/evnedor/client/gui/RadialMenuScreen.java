/*
 * Draws six round buttons on a ring around the screen center, with the current preset's name in a
 * center disc, and maps a left click or a call to selectHoveredAndClose onto the button under the
 * cursor. Button centers are recomputed with the same angle formula in render, the click handler
 * and selectHoveredAndClose, so a layout change must be made in all three. An action may send an
 * UndoPacket, flip ClientSettings.randomVariation, or select a category's first preset, and sends
 * the settings to the server when a setting changed. After a left click or selectHoveredAndClose
 * the screen closes whether or not a button was hit.
 */
package com.evnedor.client.gui;

import com.evnedor.client.ClientInputHandler;
import com.evnedor.client.ClientPresetCache;
import com.evnedor.client.ClientSettings;
import com.evnedor.network.ModNetwork;
import com.evnedor.network.UndoPacket;
import com.evnedor.preset.PresetData;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * Radial menu. Muestra 6 botones en circulo alrededor del centro de la pantalla:
 *  - Undo
 *  - Trees, Nature, Small, Flowers (categorias)
 *  - Random
 *
 * Click con raton izquierdo en un boton actualiza `ClientSettings.presetId` o emite paquetes
 * correspondientes; al elegir una categoria, se selecciona el primer preset de esa categoria.
 */
public class RadialMenuScreen extends Screen {

    /**
     * With BTN_RADIUS 34 and six buttons 60 degrees apart, neighbouring centers are 2 * 95 *
     * sin(30°) = 95 pixels apart, so the 68-wide circles do not overlap.
     */
    private static final int RING_RADIUS = 95;
    private static final int BTN_RADIUS = 34;

    private record Action(String id, Component label) {}

    /**
     * List order sets position: index 0 sits at the top and later entries follow clockwise at
     * equal steps; every id other than undo and random is looked up as a category name.
     */
    private final List<Action> actions = List.of(
            new Action("undo",    Component.m_237115_("radial.evnedor.undo")),
            new Action("trees",   Component.m_237115_("category.evnedor.trees")),
            new Action("nature",  Component.m_237115_("category.evnedor.nature")),
            new Action("small",   Component.m_237115_("category.evnedor.small")),
            new Action("flowers", Component.m_237115_("category.evnedor.flowers")),
            new Action("random",  Component.m_237115_("radial.evnedor.random"))
    );

    public RadialMenuScreen() {
        super(Component.m_237115_("screen.evnedor.radial"));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Fondo semi-transparente del resto de la pantalla.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0x99000000);

        int cx = f_96543_ / 2;
        int cy = f_96544_ / 2;

        // Centro con el preset activo.
        fillCircle(g, cx, cy, 46, 0xFF222222, 0xFF555555);
        String current = shortLabel(ClientSettings.presetId);
        g.m_280137_(f_96547_, current, cx, cy - 5, 0xFFFFFF);
        g.m_280137_(f_96547_, "EvneDor", cx, cy + 6, 0xA0A0A0);

        // Botones en círculo.
        for (int i = 0; i < actions.size(); i++) {
            Action a = actions.get(i);
            // With six actions the step is 60 degrees starting at -90; for i = 1 the offsets are
            // cos(-30°) * 95 ≈ 82 and sin(-30°) * 95 = -47.5, which the int cast truncates toward
            // zero to -47.
            double angle = -Math.PI / 2 + (2 * Math.PI / actions.size()) * i;
            int bx = cx + (int)(Math.cos(angle) * RING_RADIUS);
            int by = cy + (int)(Math.sin(angle) * RING_RADIUS);

            boolean hovered = isInside(mouseX, mouseY, bx, by, BTN_RADIUS);
            boolean active = isActiveCategory(a.id());
            // Hover takes precedence over the active-category highlight.
            int fillColor = hovered ? 0xFF3F6FB5 : (active ? 0xFF2A4A6A : 0xFF202020);
            int borderColor = hovered ? 0xFFFFFFFF : 0xFF606060;
            fillCircle(g, bx, by, BTN_RADIUS, fillColor, borderColor);
            g.m_280653_(f_96547_, a.label(), bx, by - 4, 0xFFFFFF);
        }

        // Hint
        Component hint = Component.m_237115_("radial.evnedor.hint");
        g.m_280653_(f_96547_, hint, cx, f_96544_ - 24, 0xA0A0A0);
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Other mouse buttons go to the superclass; each left click is consumed and closes the
        // menu, hit or miss.
        if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT) return super.m_6375_(mx, my, button);
        int cx = f_96543_ / 2;
        int cy = f_96544_ / 2;

        for (int i = 0; i < actions.size(); i++) {
            Action a = actions.get(i);
            double angle = -Math.PI / 2 + (2 * Math.PI / actions.size()) * i;
            int bx = cx + (int)(Math.cos(angle) * RING_RADIUS);
            int by = cy + (int)(Math.sin(angle) * RING_RADIUS);
            // Mouse coordinates are truncated to int before the distance test, matching the
            // integer test used when drawing.
            if (isInside((int)mx, (int)my, bx, by, BTN_RADIUS)) {
                perform(a.id());
                m_7379_();
                return true;
            }
        }
        // Click fuera de los botones → cerrar sin accion.
        m_7379_();
        return true;
    }

    /**
     * A category with no cached presets changes nothing and sends nothing.
     */
    private void perform(String id) {
        switch (id) {
            case "undo" -> ModNetwork.CHANNEL.sendToServer(new UndoPacket());
            case "random" -> {
                ClientSettings.randomVariation = !ClientSettings.randomVariation;
                ClientInputHandler.sendSettingsToServer();
            }
            default -> {
                // Categoría: seleccionar el primer preset de esa categoría.
                List<PresetData> presets = ClientPresetCache.presetsIn(id);
                if (!presets.isEmpty()) {
                    ClientSettings.presetId = presets.get(0).id().toString();
                    ClientInputHandler.sendSettingsToServer();
                }
            }
        }
    }

    private boolean isActiveCategory(String id) {
        List<PresetData> presets = ClientPresetCache.presetsIn(id);
        // True when the current preset id is among this category's presets, which is how the ring
        // highlights the category in use.
        for (var p : presets) if (p.id().toString().equals(ClientSettings.presetId)) return true;
        return false;
    }

    /** Ejecuta el boton bajo el cursor (si lo hay) y cierra el menu. */
    public void selectHoveredAndClose() {
        Minecraft mc = Minecraft.m_91087_();
        // Scales the raw cursor position by the ratio of screen size to window size; for example
        // 1000 in a 1920-wide window with a 960-wide screen maps to 500.
        double mx = mc.f_91067_.m_91589_() * f_96543_ / mc.m_91268_().m_85443_();
        double my = mc.f_91067_.m_91594_() * f_96544_ / mc.m_91268_().m_85444_();
        int cx = f_96543_ / 2;
        int cy = f_96544_ / 2;
        for (int i = 0; i < actions.size(); i++) {
            Action a = actions.get(i);
            double angle = -Math.PI / 2 + (2 * Math.PI / actions.size()) * i;
            int bx = cx + (int)(Math.cos(angle) * RING_RADIUS);
            int by = cy + (int)(Math.sin(angle) * RING_RADIUS);
            // The break stops at the first button hit, so at most one action runs.
            if (isInside((int)mx, (int)my, bx, by, BTN_RADIUS)) { perform(a.id()); break; }
        }
        // Closes even when nothing was under the cursor.
        m_7379_();
    }

    private static boolean isInside(int x, int y, int cx, int cy, int r) {
        int dx = x - cx, dy = y - cy;
        // Compares squared distances, so no square root is needed; with r = 34, r² = 1156, and a
        // point 24 pixels off on both axes gives 1152 and counts as inside.
        return dx * dx + dy * dy <= r * r;
    }

    private static void fillCircle(GuiGraphics g, int cx, int cy, int r, int fill, int border) {
        // Pintamos filas horizontales del círculo.
        for (int y = -r; y <= r; y++) {
            // Half-width of row y from the circle equation, rounded down; for r = 34 the middle
            // row y = 0 spans cx - 34 to cx + 34.
            int dx = (int)Math.sqrt(r * r - y * y);
            int color = (y == -r || y == r) ? border : fill;
            g.m_280509_(cx - dx, cy + y, cx + dx, cy + y + 1, color);
            // Rows between top and bottom get a one-pixel border column at each end, drawn over
            // the fill.
            if (y != -r && y != r) {
                // borde vertical izquierdo/derecho
                g.m_280509_(cx - dx, cy + y, cx - dx + 1, cy + y + 1, border);
                g.m_280509_(cx + dx - 1, cy + y, cx + dx, cy + y + 1, border);
            }
        }
    }

    private static String shortLabel(String presetId) {
        int idx = presetId.indexOf(':');
        // Keeps the part after the first colon, so "ns:oak" gives key "preset.evnedor.oak"; an id
        // with no colon is used whole, and presetId must be non-null.
        String key = idx >= 0 ? presetId.substring(idx + 1) : presetId;
        return Component.m_237115_("preset.evnedor." + key).getString();
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape closes the menu and consumes the key; other keys go to the superclass.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
