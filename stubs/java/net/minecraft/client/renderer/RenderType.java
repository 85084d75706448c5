// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType LINES = new RenderType();

    public static RenderType m_110504_() { return LINES; }
}
