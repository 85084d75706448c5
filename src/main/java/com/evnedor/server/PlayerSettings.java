/*
 * Holds one player's selected preset id and variation choice, with defaults for new players. It
 * converts to and from a tag for saving. Instances are owned by PlayerSettingsData, and get
 * reaches them through the shared store.
 */
package com.evnedor.server;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

/** Per-player persisted state. */
public class PlayerSettings {
    /**
     * These defaults apply to new players and to any key missing from a saved tag.
     */
    public String presetId = "evnedor:oak_tall";
    public boolean randomVariation = true;
    public int variationIndex = 0;

    /**
     * Returns the instance held in the shared store, so field changes are seen by later calls for
     * the same player.
     */
    public static PlayerSettings get(ServerPlayer player) {
        PlayerSettingsData data = PlayerSettingsData.get(player.m_284548_());
        return data.getOrCreate(player.m_20148_());
    }

    public static void remove(UUID id) {
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("presetId", presetId);
        tag.m_128379_("randomVariation", randomVariation);
        tag.m_128405_("variationIndex", variationIndex);
        return tag;
    }

    /**
     * Each key is read only when present, so older or partial tags keep the field defaults.
     */
    public static PlayerSettings load(CompoundTag tag) {
        PlayerSettings s = new PlayerSettings();
        if (tag.m_128441_("presetId")) s.presetId = tag.m_128461_("presetId");
        if (tag.m_128441_("randomVariation")) s.randomVariation = tag.m_128471_("randomVariation");
        if (tag.m_128441_("variationIndex")) s.variationIndex = tag.m_128451_("variationIndex");
        return s;
    }
}
