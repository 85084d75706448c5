// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package com.mojang.blaze3d.vertex;

/**
 * Empty, unlike the game's vertex methods.
 */
public interface VertexConsumer {}
