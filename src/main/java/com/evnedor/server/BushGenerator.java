/*
 * Builds a bush from the preset's params in two passes that write into the sink. The first pass
 * draws a random radius and height, then stacks horizontal discs whose radius swells toward
 * mid-height. Seeded smooth noise roughens the edges, and an optional inner noise surface hollows
 * the core. The second pass runs only when branch_block is set: it pushes short drooping lines
 * outward from random points near the rim. Branches are written after the leaves, so they
 * overwrite any leaves in the same position.
 */
package com.evnedor.server;

import com.evnedor.preset.PresetData;
import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Builds a low, wide bush: stacked horizontal discs that are widest around mid-height,
 * with optional hollow core and optional exposed branch blocks.
 */
public final class BushGenerator {

    public static void generate(
        BlockSink sink,
        BlockPos origin,
        PresetData preset,
        RandomSource rnd
    ) {
        JsonObject p = preset.params();

        Block block = ParamUtil.block(p, "block", Blocks.f_50050_);
        Block altBlock = p.has("alt_block") ? ParamUtil.block(p, "alt_block", block) : null;
        double altChance = ParamUtil.d(p, "alt_chance", 0.0);
        double radius = ParamUtil.randDouble(rnd, ParamUtil.doubleRange(p, "radius", 2.0));
        int height = ParamUtil.randInt(rnd, ParamUtil.intRange(p, "height", 3));
        boolean hollow = p.has("hollow") && p.get("hollow").getAsBoolean();
        double noiseAmp = ParamUtil.d(p, "noise", 0.3);

        // ---- leaf canopy ----
        long leafSeed = rnd.m_188505_();
        // For example, height 3 gives halfH 1.0; height 1 gives 0 and is raised to 0.5 to keep the
        // division in yNorm well defined.
        double halfH = Math.max(0.5, (height - 1) / 2.0);
        // Scan half-width with one block of margin above the base radius for positive noise; for
        // example radius 2.0 gives rXZ 3, a 7x7 scan per layer.
        int rXZ = (int) Math.ceil(radius + 1);

        for (int dy = 0; dy < height; dy++) {
            // bulge: bush is widest around mid-height
            double yNorm = (dy - halfH) / (halfH + 0.3);
            // Parabolic profile: with height 3, layer 1 gives yNorm 0 and yFactor 1.0, while
            // layers 0 and 2 give yNorm ±0.77 and yFactor ≈ 0.41.
            double yFactor = 1.0 - yNorm * yNorm;
            if (yFactor <= 0) continue;

            for (int dx = -rXZ; dx <= rXZ; dx++) {
                for (int dz = -rXZ; dz <= rXZ; dz++) {
                    // smooth noise for organic edges (per-leaf variation, deterministic per seed)
                    double n = TreeGenerator.smoothNoise(dx * 0.55, dy * 0.55, dz * 0.55, leafSeed);
                    // When n lies in 0..1, amp spans ±noiseAmp around the base radius.
                    double amp = (n - 0.5) * 2.0 * noiseAmp;
                    // For example, radius 2.0, amp 0 and yFactor 0.41 give localR ≈ 1.28, so only
                    // the centre and its four neighbours pass the distance test.
                    double localR = (radius + amp) * Math.sqrt(yFactor);
                    if (localR <= 0) continue;

                    double dist = Math.sqrt(dx * dx + dz * dz);
                    if (dist > localR) continue;

                    if (hollow) {
                        double innerN = TreeGenerator.smoothNoise(dx * 0.45 + 10, dy * 0.45 + 10, dz * 0.45 + 10, leafSeed);
                        // Inner surface sits about one block inside localR, jittered by ±0.4 for n
                        // in 0..1 and sampled at offset coordinates so it does not mirror the
                        // outer edge.
                        double innerR = localR - 1.0 + (innerN - 0.5) * 0.8;
                        if (dist < innerR) continue;
                    }

                    // The random draw happens only when alt_block is set, so enabling it also
                    // shifts every later draw from rnd, including the branch layout.
                    Block chosen = (altBlock != null && rnd.m_188500_() < altChance) ? altBlock : block;
                    sink.set(origin.m_7918_(dx, dy, dz), TreeGenerator.leafState(chosen));
                }
            }
        }

        // ---- exposed branches ----
        if (p.has("branch_block")) {
            Block branchBlock = ParamUtil.block(p, "branch_block", Blocks.f_220833_);
            int branchCount = ParamUtil.i(p, "branch_count", 4);
            int[] branchLen = ParamUtil.intRange(p, "branch_length", 2);
            double branchChance = ParamUtil.d(p, "branch_chance", 0.6);

            for (int i = 0; i < branchCount; i++) {
                // Each of the branchCount attempts survives with probability branchChance.
                if (rnd.m_188500_() > branchChance) continue;
                double angle = rnd.m_188500_() * Math.PI * 2;
                // Branch start sits on a ring at radius - 0.5; for radius 2.0 and angle 0 this is
                // bx = round(1.5) = 2, bz = 0.
                int bx = (int) Math.round(Math.cos(angle) * (radius - 0.5));
                int bz = (int) Math.round(Math.sin(angle) * (radius - 0.5));
                // Start layer is a random index below height.
                int by = rnd.m_188503_(height);

                BlockPos base = origin.m_7918_(bx, by, bz);
                int len = ParamUtil.randInt(rnd, branchLen);
                for (int j = 1; j <= len; j++) {
                    int ox = (int) Math.round(Math.cos(angle) * j);
                    int oz = (int) Math.round(Math.sin(angle) * j);
                    // Integer division: j = 1, 2, 3, 4 give oy 0, -1, -1, -2.
                    int oy = -j / 2; // droop slightly
                    BlockPos pos = base.m_7918_(ox, oy, oz);
                    sink.set(pos, branchBlock.m_49966_());
                }
            }
        }
    }
}
