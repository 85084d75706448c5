package com.evnedor.client;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

/**
 * Client-only state for the area brush: two selected points, brush config.
 * Held on the client so the GUI has something to read live.
 */
public final class BrushClientState {

    /**
     * Either point may be null; hasBoth() gates any fill, and clear() resets both after a fill is
     * sent.
     */
    public static BlockPos point1 = null;
    public static BlockPos point2 = null;

    public static float density = 0.4f;
    public static int   minSpacing = 3;

    public static boolean terrainEnabled = false;
    public static double  terrainAmplitude = 2.0;
    public static String  terrainTopBlock = "minecraft:grass_block";
    public static String  terrainFillerBlock = "minecraft:dirt";

    public static boolean groundCoverEnabled = true;
    public static float   groundCoverDensity = 0.35f;

    /**
     * Holds preset ids as strings; they are parsed into ResourceLocations only when a fill is
     * sent.
     */
    public static Set<String> selectedPresets = new HashSet<>();

    public static void clear() {
        point1 = null;
        point2 = null;
    }

    public static boolean hasBoth() {
        return point1 != null && point2 != null;
    }
}
