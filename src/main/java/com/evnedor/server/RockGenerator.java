/*
 * Builds rock features into a BlockSink from a preset's JSON params and picks one of three shapes
 * from the "shape" param. Each shape reads its own block and size params and draws random sizes
 * through ParamUtil. Each one writes only where the current state passes the same two state
 * checks. The alt_block/alt_chance pair is rolled separately for every block placed, so a chance
 * of 0.3 gives the secondary block to roughly 30 percent of placements.
 */
package com.evnedor.server;

import com.evnedor.preset.PresetData;
import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Rock and stone structures — boulders, piles and pebble clusters.
 *  Supports optional alt_block + alt_chance for rock variety.
 *  Params: block, alt_block, alt_chance, shape, radius, height, count, spread, noise, sunk */
public final class RockGenerator {

    /**
     * A missing shape defaults to "boulder", and any value other than "pile" or "pebbles",
     * including a misspelling, also builds a boulder.
     */
    public static void generate(BlockSink w, BlockPos origin, PresetData preset, RandomSource rnd) {
        JsonObject j = preset.params();
        String shape = ParamUtil.str(j, "shape", "boulder");
        switch (shape) {
            case "pile"    -> generatePile(w, origin, j, rnd);
            case "pebbles" -> generatePebbles(w, origin, j, rnd);
            default        -> generateBoulder(w, origin, j, rnd);
        }
    }

    private static void generateBoulder(BlockSink w, BlockPos origin, JsonObject j, RandomSource rnd) {
        Block primary = ParamUtil.block(j, "block", Blocks.f_50069_);
        // Optional secondary block for rock variety (e.g. granite, andesite patches)
        Block secondary = j.has("alt_block") ? ParamUtil.block(j, "alt_block", primary) : null;
        double altChance = ParamUtil.d(j, "alt_chance", 0.0);

        double radius = ParamUtil.randDouble(rnd, ParamUtil.doubleRange(j, "radius", 2.5));
        // Height defaults to the rolled radius, so with no height param the boulder is a
        // noise-warped sphere rather than an ellipsoid.
        double height = ParamUtil.randDouble(rnd, ParamUtil.doubleRange(j, "height", radius));
        double noiseStr = ParamUtil.d(j, "noise", 0.25);
        // A missing "sunk" key counts as true; only an explicit false keeps the base level with
        // origin.
        boolean sunk    = !j.has("sunk") || j.get("sunk").getAsBoolean();

        // One block of margin past the farthest surface: noise can push it outward by up to
        // noiseStr * radius.
        int rx = (int) Math.ceil(radius + noiseStr * radius + 1);
        // Vertical bound uses noiseStr * radius, not * height, because the same offset ns widens
        // both axes; radius 2.5, height 2.5, noise 0.25 gives ceil(4.125) = 5, a loop from -5 to
        // 5.
        int ry = (int) Math.ceil(height + noiseStr * radius + 1);
        // One seed per boulder fixes the noise field, so neighbouring cells get related offsets
        // and the surface comes out lumpy rather than speckled.
        long seed = rnd.m_188505_();

        // When sunk, every block shifts down one, so the bottom layer sits below origin.
        int yOff = sunk ? -1 : 0;
        for (int dy = -ry; dy <= ry; dy++) {
            for (int dx = -rx; dx <= rx; dx++) {
                for (int dz = -rx; dz <= rx; dz++) {
                    double n = TreeGenerator.smoothNoise(dx * 0.55, dy * 0.55, dz * 0.55, seed);
                    // Recentres n on 0.5; for n in 0..1 the offset spans plus or minus noiseStr *
                    // radius, e.g. radius 2.5, noise 0.25, n 0.8 gives +0.375 added to both radii
                    // at this cell.
                    double ns = (n - 0.5) * 2.0 * noiseStr * radius;
                    // Normalised ellipsoid distance, inside when at most 1: with radius 2.5 and ns
                    // 0, dx 2 gives 0.8 (kept) and dx 3 gives 1.2 (skipped).
                    double dist = Math.sqrt(
                        (dx * dx) / ((radius + ns) * (radius + ns)) +
                        (dy * dy) / ((height + ns) * (height + ns)) +
                        (dz * dz) / ((radius + ns) * (radius + ns))
                    );
                    if (dist > 1.0) continue;
                    // Secondary block scattered randomly through the rock
                    Block chosen = (secondary != null && rnd.m_188500_() < altChance) ? secondary : primary;
                    BlockPos p = origin.m_7918_(dx, dy + yOff, dz);
                    BlockState existing = w.get(p);
                    // Occupied cells that fail both checks are left alone, and the sink can still
                    // refuse the write.
                    if (existing.m_60795_() || existing.m_247087_()) {
                        w.set(p, chosen.m_49966_());
                    }
                }
            }
        }
    }

    /**
     * Scatters count single blocks around origin. count is a number of attempts, not a guaranteed
     * total, because offsets can repeat and positions can fail the state checks.
     */
    private static void generatePile(BlockSink w, BlockPos origin, JsonObject j, RandomSource rnd) {
        Block primary = ParamUtil.block(j, "block", Blocks.f_50652_);
        Block secondary = j.has("alt_block") ? ParamUtil.block(j, "alt_block", primary) : null;
        double altChance = ParamUtil.d(j, "alt_chance", 0.0);
        int count  = ParamUtil.randInt(rnd, ParamUtil.intRange(j, "count", 6));
        double spread = ParamUtil.d(j, "spread", 2.5);
        for (int i = 0; i < count; i++) {
            // Scales a roll into [-spread, spread) and rounds it; spread 2.5 yields offsets -2..2,
            // because Math.round(-2.5) is -2.
            int dx = (int) Math.round(((rnd.m_188500_() - 0.5) * 2.0) * spread);
            int dz = (int) Math.round(((rnd.m_188500_() - 0.5) * 2.0) * spread);
            // Each pile block sits at origin height or one above.
            int dy = rnd.m_188503_(2);
            Block chosen = (secondary != null && rnd.m_188500_() < altChance) ? secondary : primary;
            BlockPos p = origin.m_7918_(dx, dy, dz);
            BlockState existing = w.get(p);
            if (existing.m_60795_() || existing.m_247087_()) {
                w.set(p, chosen.m_49966_());
            }
        }
    }

    /**
     * Same scatter as the pile, but every block stays at origin's height. The default spread of
     * 3.5 gives offsets -3..3.
     */
    private static void generatePebbles(BlockSink w, BlockPos origin, JsonObject j, RandomSource rnd) {
        Block primary = ParamUtil.block(j, "block", Blocks.f_49994_);
        Block secondary = j.has("alt_block") ? ParamUtil.block(j, "alt_block", primary) : null;
        double altChance = ParamUtil.d(j, "alt_chance", 0.0);
        int count  = ParamUtil.randInt(rnd, ParamUtil.intRange(j, "count", 4));
        double spread = ParamUtil.d(j, "spread", 3.5);
        for (int i = 0; i < count; i++) {
            int dx = (int) Math.round(((rnd.m_188500_() - 0.5) * 2.0) * spread);
            int dz = (int) Math.round(((rnd.m_188500_() - 0.5) * 2.0) * spread);
            Block chosen = (secondary != null && rnd.m_188500_() < altChance) ? secondary : primary;
            BlockPos p = origin.m_7918_(dx, 0, dz);
            BlockState existing = w.get(p);
            if (existing.m_60795_() || existing.m_247087_()) {
                w.set(p, chosen.m_49966_());
            }
        }
    }
}
