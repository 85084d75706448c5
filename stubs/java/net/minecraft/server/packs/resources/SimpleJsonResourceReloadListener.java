// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

/** Hands every data/<namespace>/<directory>/**.json of the packs, parsed, to m_5787_. */
public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        // Scan and apply run together here; the game scans off-thread and applies later on the
        // main thread.
        m_5787_(resourceManager.listJson(directory, gson), resourceManager, ProfilerFiller.EMPTY);
    }

    protected abstract void m_5787_(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager, ProfilerFiller profiler);
}
