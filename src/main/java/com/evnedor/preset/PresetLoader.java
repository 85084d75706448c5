/*
 * Parses every JSON file in the flora_presets data folder into PresetData on each resource reload,
 * then publishes the results as one static map. The reload hook m_5787_ forwards to apply, which
 * builds a fresh map and then swaps it into LOADED. Generators and other callers read that map
 * through getAll. A file that fails to parse is logged and left out, and the rest still load.
 */
package com.evnedor.preset;

import com.evnedor.EvneDor;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Loads every JSON file under data/&lt;ns&gt;/flora_presets on server reload.
 */
public class PresetLoader extends SimpleJsonResourceReloadListener {
    public static final String FOLDER = "flora_presets";

    /**
     * Starts empty so getAll never returns null before the first reload; it is replaced wholesale
     * on each reload rather than mutated.
     */
    private static Map<ResourceLocation, PresetData> LOADED = Collections.emptyMap();

    public PresetLoader() {
        super(new Gson(), FOLDER);
    }

    protected void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Built separately so a reload that fails partway never leaves LOADED half filled.
        Map<ResourceLocation, PresetData> newMap = new HashMap<>();
        for (var e : objects.entrySet()) {
            try {
                // category, type and icon are required: a missing key makes obj.get return null,
                // the call that follows throws, and the catch below skips the file.
                JsonObject obj = e.getValue().getAsJsonObject();
                String category = obj.get("category").getAsString();
                String type = obj.get("type").getAsString();
                ResourceLocation icon = new ResourceLocation(obj.get("icon").getAsString());
                // Optional keys fall back to defaults; for example a file without "variations" or
                // "params" gets 1 and an empty JsonObject.
                int variations = obj.has("variations") ? obj.get("variations").getAsInt() : 1;
                JsonObject params = obj.has("params") ? obj.getAsJsonObject("params") : new JsonObject();
                newMap.put(e.getKey(), new PresetData(e.getKey(), category, type, icon, variations, params));
            } catch (Exception ex) {
                EvneDor.LOGGER.error("Bad flora preset {}: {}", e.getKey(), ex.getMessage());
            }
        }
        // Single reference swap, so a reader of getAll sees either the whole old map or the whole
        // new one; the logged count covers only the files that parsed.
        LOADED = newMap;
        EvneDor.LOGGER.info("[EvneDor] Loaded {} presets", LOADED.size());
    }

    public static Map<ResourceLocation, PresetData> getAll() {
        return LOADED;
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Reload entry point; all parsing lives in apply.
        apply(objects, resourceManager, profiler);
    }
}
