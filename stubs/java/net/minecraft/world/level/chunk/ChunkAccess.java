// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.world.level.chunk;

/** A loaded chunk, by its chunk coordinates. */
public record ChunkAccess(int x, int z) {}
