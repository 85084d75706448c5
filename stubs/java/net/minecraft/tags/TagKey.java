// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/** A named tag of registry entries. */
public record TagKey<T>(ResourceLocation location) {}
