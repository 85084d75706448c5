// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {}
