/*
 * Works like FlowerGenerator but with an integer radius and density passed in, and a fixed plant
 * mix. Ground and loaded checks read directly from the level. Writes go through the given sink via
 * VegetationPlacer.setPlant. No palette or preset params are involved.
 */
package com.evnedor.server;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Radial ground-cover: scatters grass, tall grass, and occasional flowers
 * across an area around a center block.
 *
 * Pure vegetation placer (like FlowerGenerator) — picks plants and never
 * modifies the ground itself.
 */
public final class GroundCoverGenerator {

    public static void generate(
        ServerLevel level,
        BlockPos origin,
        int radius,
        double density,
        RandomSource rnd,
        ServerBlockSink sink
    ) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // For each cell, the disc test, then the density draw, then the loaded, ground and
                // target checks decide whether anything is placed.
                if (Math.sqrt(dx * dx + dz * dz) > radius) continue;
                if (rnd.m_188500_() > density) continue;

                BlockPos below = origin.m_7918_(dx, -1, dz);
                BlockPos at = origin.m_7918_(dx, 0, dz);
                // Both the ground and the plant cell must be loaded before the level is read, so
                // an unloaded edge is skipped rather than probed.
                if (!level.m_46749_(below) || !level.m_46749_(at)) continue;

                BlockState ground = level.m_8055_(below);
                boolean acceptable = ground.m_60713_(Blocks.f_50440_)
                    || ground.m_204336_(BlockTags.f_144274_);
                if (!acceptable) continue;

                BlockState existing = level.m_8055_(at);
                if (!existing.m_60795_() && !existing.m_247087_()) continue;

                // Fixed weights: below 0.7 a coin flip picks one of two blocks (35% each), 0.7 to
                // 0.95 gives 25% to a third, and the last 5% goes to a fourth.
                double roll = rnd.m_188500_();
                Block chosen;
                if (roll < 0.7) {
                    chosen = rnd.m_188499_() ? Blocks.f_50034_ : Blocks.f_50035_;
                } else if (roll < 0.95) {
                    chosen = Blocks.f_50359_;
                } else {
                    chosen = Blocks.f_50111_;
                }
                VegetationPlacer.setPlant(sink, at, chosen.m_49966_());
            }
        }
    }
}
