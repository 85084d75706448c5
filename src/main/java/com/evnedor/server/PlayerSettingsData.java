/*
 * Stores every player's PlayerSettings in a UUID-keyed map kept as saved data on one level of the
 * server. get resolves that store, and getOrCreate hands out live entries. m_7176_ writes the map
 * as a list of uuid and settings compounds, and load rebuilds the map from that list.
 */
package com.evnedor.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-player EvneDor settings, persisted via SavedData.
 * Survives logout / server restart.
 */
public class PlayerSettingsData extends SavedData {
    public static final String DATA_NAME = "evnedor_player_settings";

    private final Map<UUID, PlayerSettings> map = new HashMap<>();

    /**
     * The first lookup for a UUID creates and stores default settings, so callers never receive
     * null.
     */
    public PlayerSettings getOrCreate(UUID id) {
        return map.computeIfAbsent(id, k -> new PlayerSettings());
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, PlayerSettings> e : map.entrySet()) {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_("uuid", e.getKey());
            entry.m_128365_("settings", e.getValue().save());
            list.add(entry);
        }
        tag.m_128365_("players", list);
        return tag;
    }

    public static PlayerSettingsData load(CompoundTag tag) {
        PlayerSettingsData data = new PlayerSettingsData();
        ListTag list = tag.m_128437_("players", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            // A UUID that appears twice keeps the later entry.
            data.map.put(entry.m_128342_("uuid"),
                PlayerSettings.load(entry.m_128469_("settings")));
        }
        return data;
    }

    public static PlayerSettingsData get(ServerLevel level) {
        // Always resolves through the server to the same level, so players in any level share one
        // store.
        ServerLevel overworld = level.m_7654_().m_129783_();
        // Reads the stored entry through load when one exists, otherwise starts an empty store
        // with the no-arg constructor.
        return overworld.m_8895_().m_164861_(
            PlayerSettingsData::load,
            PlayerSettingsData::new,
            DATA_NAME
        );
    }
}
