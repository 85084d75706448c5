package com.evnedor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;

/**
 * Reads generator settings from a preset's params. An absent key gives the default; a range is a
 * number or a two-number array [min, max].
 */
public final class ParamUtil {

    private ParamUtil() {}

    /**
     * Block by registry id; unknown ids resolve to air through the registry.
     */
    public static Block block(JsonObject j, String key, Block def) {
        if (!j.has(key)) return def;
        return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(j.get(key).getAsString()));
    }

    public static double d(JsonObject j, String key, double def) {
        // A key present with a JSON null value still counts as present, so the read throws instead
        // of giving the default.
        return j.has(key) ? j.get(key).getAsDouble() : def;
    }

    public static int i(JsonObject j, String key, int def) {
        return j.has(key) ? j.get(key).getAsInt() : def;
    }

    public static String str(JsonObject j, String key, String def) {
        return j.has(key) ? j.get(key).getAsString() : def;
    }

    /**
     * Returns {min, max}; a single number gives {n, n}.
     */
    public static int[] intRange(JsonObject j, String key, int def) {
        if (!j.has(key)) return new int[]{def, def};
        JsonElement e = j.get(key);
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            // Only the first two elements are read. Extra ones are ignored and a shorter array
            // throws. The written order is kept, so [5, 2] gives {5, 2}.
            return new int[]{a.get(0).getAsInt(), a.get(1).getAsInt()};
        }
        int v = e.getAsInt();
        return new int[]{v, v};
    }

    /**
     * Returns {min, max}; a single number gives {n, n}.
     */
    public static double[] doubleRange(JsonObject j, String key, double def) {
        if (!j.has(key)) return new double[]{def, def};
        JsonElement e = j.get(key);
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            return new double[]{a.get(0).getAsDouble(), a.get(1).getAsDouble()};
        }
        double v = e.getAsDouble();
        return new double[]{v, v};
    }

    /**
     * Uniform int in [min, max], both ends included.
     */
    public static int randInt(RandomSource rnd, int[] range) {
        // Needs max >= min, otherwise the bound is zero or negative. For {2, 5} the bound is 4,
        // giving 2..5.
        return range[0] + rnd.m_188503_(range[1] - range[0] + 1);
    }

    /**
     * Uniform double in [min, max).
     */
    public static double randDouble(RandomSource rnd, double[] range) {
        // For {0.5, 1.5} results run from 0.5 up to just under 1.5. Equal ends always give min.
        return range[0] + rnd.m_188500_() * (range[1] - range[0]);
    }
}
