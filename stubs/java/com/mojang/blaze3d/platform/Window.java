// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package com.mojang.blaze3d.platform;

/** The GLFW window handle and its size in screen pixels. */
public class Window {
    private final long handle;
    private final int width, height;

    public Window(long handle, int width, int height) {
        this.handle = handle;
        this.width = width;
        this.height = height;
    }

    public long getWindow() { return handle; }
    public int m_85443_() { return width; }
    public int m_85444_() { return height; }
}
