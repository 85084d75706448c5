// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {};
}
