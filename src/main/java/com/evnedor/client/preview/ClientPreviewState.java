/*
 * Holds the preview inputs (origin, preset id, seed, rotation) in static fields and turns them
 * into a position-to-state map by running VegetationPlacer.place into a BufferSink. getBlocks
 * reuses the last map until any of the four inputs differs from the copies stored at the last
 * computation.
 */
package com.evnedor.client.preview;

import com.evnedor.client.ClientPresetCache;
import com.evnedor.preset.PresetData;
import com.evnedor.server.BufferSink;
import com.evnedor.server.VegetationPlacer;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Client-side state for the live preview. Computes the preview block map lazily (only when
 * [origin, seed, rotation, presetId] change) to avoid recomputing the placement every frame.
 */
public final class ClientPreviewState {

    public static BlockPos origin = null;
    public static long seed = 0L;
    public static int rotation = 0;
    public static String presetId = null;

    private static Map<BlockPos, BlockState> cached = Collections.emptyMap();
    private static BlockPos cachedOrigin = null;
    private static long cachedSeed = 0L;
    private static int cachedRotation = 0;
    private static String cachedPresetId = null;

    public static void clear() {
        origin = null;
        cached = Collections.emptyMap();
        // Nulling cachedOrigin forces a recompute once a new origin is set, even if seed, rotation
        // and preset are unchanged.
        cachedOrigin = null;
    }

    /**
     * Only updates inputs; the map is recomputed on the next getBlocks call.
     */
    public static void set(BlockPos pos, String preset, long s, int rot) {
        origin = pos;
        presetId = preset;
        seed = s;
        rotation = rot;
    }

    public static void newSeed() {
        // The new seed will almost surely differ from cachedSeed, so the next getBlocks re-runs
        // placement.
        seed = ThreadLocalRandom.current().nextLong();
    }

    /** Devuelve el mapa pos->estado listo para renderizar. Se cachea. */
    public static Map<BlockPos, BlockState> getBlocks() {
        if (origin == null || presetId == null) return Collections.emptyMap();
        if (origin.equals(cachedOrigin) && seed == cachedSeed && rotation == cachedRotation
                && presetId.equals(cachedPresetId)) {
            return cached;
        }
        PresetData preset = ClientPresetCache.find(presetId);
        // An unknown preset returns empty without touching the cache, so the lookup is retried on
        // every call.
        if (preset == null) return Collections.emptyMap();
        BufferSink buf = new BufferSink();
        VegetationPlacer.place(buf, origin, preset, seed, rotation);
        cached = buf.blocks;
        // The comparison keys are stored only after placement has filled the buffer.
        cachedOrigin = origin.m_7949_();
        cachedSeed = seed;
        cachedRotation = rotation;
        cachedPresetId = presetId;
        return cached;
    }
}
