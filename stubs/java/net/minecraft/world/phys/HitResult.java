// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.world.phys;

public abstract class HitResult {
    public abstract Type getType();

    public enum Type { MISS, BLOCK, ENTITY }
}
