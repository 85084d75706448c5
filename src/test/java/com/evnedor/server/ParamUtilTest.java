/*
 * Checks ParamUtil's JSON readers and random helpers. A missing key falls back to the given
 * default. A single number or a two-element array becomes a range, and a block id resolves to a
 * Blocks constant. Draws from a seeded RandomSource stay inside their ranges.
 */
package com.evnedor.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class ParamUtilTest {

    @Test
    void absentKeysGiveDefaults() {
        JsonObject j = new JsonObject();
        assertEquals(1.5, ParamUtil.d(j, "k", 1.5));
        assertEquals(3, ParamUtil.i(j, "k", 3));
        assertEquals("round", ParamUtil.str(j, "k", "round"));
        // assertSame checks that the default block comes back as the same instance, not an equal
        // copy.
        assertSame(Blocks.f_50069_, ParamUtil.block(j, "k", Blocks.f_50069_));
        // An absent range key gives a range whose two ends are both the default.
        assertArrayEquals(new int[]{4, 4}, ParamUtil.intRange(j, "k", 4));
        assertArrayEquals(new double[]{2.5, 2.5}, ParamUtil.doubleRange(j, "k", 2.5));
    }

    @Test
    void readsValuesRangesAndBlockIds() {
        JsonObject j = JsonParser.parseString("{\"d\":0.25,\"i\":7,\"s\":\"pile\",\"n\":5,\"r\":[2,6],"
                + "\"dr\":[1.5,3.0],\"b\":\"minecraft:dirt\",\"u\":\"evnedor:no_such_block\"}").getAsJsonObject();
        assertEquals(0.25, ParamUtil.d(j, "d", 0));
        assertEquals(7, ParamUtil.i(j, "i", 0));
        assertEquals("pile", ParamUtil.str(j, "s", ""));
        // A single number becomes a range whose two ends are both that number, for integer and
        // double ranges alike.
        assertArrayEquals(new int[]{5, 5}, ParamUtil.intRange(j, "n", 0));
        assertArrayEquals(new int[]{2, 6}, ParamUtil.intRange(j, "r", 0));
        assertArrayEquals(new double[]{5, 5}, ParamUtil.doubleRange(j, "n", 0));
        assertArrayEquals(new double[]{1.5, 3.0}, ParamUtil.doubleRange(j, "dr", 0));
        assertSame(Blocks.f_50493_, ParamUtil.block(j, "b", Blocks.f_50069_));
        // An unknown id resolves through the block registry, which answers air.
        assertSame(Blocks.f_50016_, ParamUtil.block(j, "u", Blocks.f_50069_));
    }

    @Test
    void randomDrawsStayInTheirRanges() {
        // The fixed seed makes the thousand draws the same on every run.
        RandomSource rnd = RandomSource.m_216335_(1L);
        boolean low = false, high = false;
        for (int k = 0; k < 1000; k++) {
            int v = ParamUtil.randInt(rnd, new int[]{2, 5});
            assertTrue(v >= 2 && v <= 5);
            // The low and high flags show that both ends of the integer range are reachable. The
            // upper bound is inclusive here, unlike the double draw below it, which stays strictly
            // under 2.0.
            low |= v == 2;
            high |= v == 5;
            double d = ParamUtil.randDouble(rnd, new double[]{1.0, 2.0});
            assertTrue(d >= 1.0 && d < 2.0);
        }
        assertTrue(low && high);
        // A range with equal ends, such as {3, 3}, always gives that value.
        assertEquals(3, ParamUtil.randInt(rnd, new int[]{3, 3}));
    }
}
