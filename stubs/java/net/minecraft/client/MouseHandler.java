// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.client;

/** The cursor position in window pixels, as GLFW last reported it. */
public class MouseHandler {
    private double x, y;

    void setPos(double x, double y) { this.x = x; this.y = y; }

    public double m_91589_() { return x; }
    public double m_91594_() { return y; }
}
