// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Draws fills, text and item placeholders into the frame image, in GUI units. */
public class GuiGraphics {
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image, int guiScale) {
        g = image.createGraphics();
        g.scale(guiScale, guiScale);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Text with its shadow; a colour without alpha is opaque. */
    public void drawString(Font font, String text, int x, int y, int color) {
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        g.setFont(font.awtFont);
        g.setColor(new Color((argb & 0xFCFCFC) >> 2 | argb & 0xFF000000, true));
        g.drawString(text, x + 1, y + 8);
        g.setColor(new Color(argb, true));
        g.drawString(text, x, y + 7);
    }

    public void drawString(Font font, Component text, int x, int y, int color) { drawString(font, text.getString(), x, y, color); }

    public void m_280137_(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color); }

    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280137_(font, text.getString(), x, y, color); }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) { m_280653_(font, text, x, y, color); }

    /** A blank 16x16 placeholder where the item's icon would be. */
    public void m_280480_(ItemStack stack, int x, int y) {
        m_280509_(x, y, x + 16, y + 16, 0xFF8B8B8B);
        m_280509_(x + 1, y + 1, x + 15, y + 15, 0xFFC6C6C6);
    }

    public void dispose() { g.dispose(); }
}
