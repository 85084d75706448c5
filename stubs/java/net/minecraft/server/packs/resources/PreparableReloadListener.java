// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.server.packs.resources;

/** Reads its share of the server data on every (re)load. */
public interface PreparableReloadListener {
    void onResourceManagerReload(ResourceManager resourceManager);
}
