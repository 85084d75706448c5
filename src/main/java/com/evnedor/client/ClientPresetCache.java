/*
 * Keeps the client's copy of the preset list in two lookups: presets grouped by category for
 * tabbed lists, and presets by id. apply rebuilds both maps from a synced entry list and then
 * replaces the old ones. Known categories come first in a fixed order, and any others follow in
 * the order they first appeared.
 */
package com.evnedor.client;

import com.evnedor.network.SyncPresetListPacket;
import com.evnedor.preset.PresetData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Client view of the preset registry, populated by SyncPresetListPacket. */
public final class ClientPresetCache {

    private static final List<String> CATEGORY_ORDER =
            List.of("trees", "nature", "small", "flowers");

    private static Map<String, List<PresetData>> BY_CATEGORY = new LinkedHashMap<>();
    private static Map<ResourceLocation, PresetData> BY_ID = new HashMap<>();

    /**
     * Both maps are built locally and assigned at the end. With a duplicate id, the later entry
     * wins in the id map, but both stay in their category lists.
     */
    public static void apply(List<SyncPresetListPacket.Entry> entries) {
        Map<String, List<PresetData>> byCat = new LinkedHashMap<>();
        Map<ResourceLocation, PresetData> byId = new HashMap<>();
        for (SyncPresetListPacket.Entry e : entries) {
            PresetData d = new PresetData(e.id(), e.category(), e.type(), e.icon(),
                    e.variations(), e.params());
            byCat.computeIfAbsent(e.category(), k -> new ArrayList<>()).add(d);
            byId.put(e.id(), d);
        }
        // Re-order categories deterministically so tabs render consistently.
        Map<String, List<PresetData>> sorted = new LinkedHashMap<>();
        for (String cat : CATEGORY_ORDER) {
            if (byCat.containsKey(cat)) sorted.put(cat, byCat.remove(cat));
        }
        // Categories not in CATEGORY_ORDER keep first-seen order, because the leftover map is a
        // LinkedHashMap.
        sorted.putAll(byCat);
        BY_CATEGORY = sorted;
        BY_ID = byId;
    }

    public static List<String> categories() { return new ArrayList<>(BY_CATEGORY.keySet()); }
    /**
     * Returns the stored list itself; an unknown category yields an empty immutable list.
     */
    public static List<PresetData> presetsIn(String cat) { return BY_CATEGORY.getOrDefault(cat, Collections.emptyList()); }
    public static PresetData find(ResourceLocation id) { return BY_ID.get(id); }
    public static PresetData find(String id) {
        // A string that is not a valid resource location makes the constructor throw, and that is
        // reported as null, the same as an unknown id.
        try { return BY_ID.get(new ResourceLocation(id)); } catch (Exception e) { return null; }
    }
    public static boolean isEmpty() { return BY_ID.isEmpty(); }
}
