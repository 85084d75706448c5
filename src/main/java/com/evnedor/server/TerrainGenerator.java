/*
 * Raises or lowers the ground over a rectangle by a noise-derived amount per column and routes
 * every change into a ServerBlockSink's snapshot for undo. findSurface picks each column's top
 * block. A smooth-noise sample sets how far it moves, up to plus or minus amplitude. Raising goes
 * through the sink's checks. Lowering writes straight to the level through dig.
 */
package com.evnedor.server;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class TerrainGenerator {

    public static void generate(ServerLevel level, BlockPos min, BlockPos max,
                                double amplitude, long seed,
                                Block topBlock, Block fillerBlock,
                                ServerBlockSink sink) {
        // Corners are sorted so min and max may be given in any order; their y values are ignored.
        int x1 = Math.min(min.m_123341_(), max.m_123341_()), x2 = Math.max(min.m_123341_(), max.m_123341_());
        int z1 = Math.min(min.m_123343_(), max.m_123343_()), z2 = Math.max(min.m_123343_(), max.m_123343_());

        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                BlockPos surface = findSurface(level, x, z);
                if (surface == null) continue;
                double n = TreeGenerator.smoothNoise(x * 0.18, 0, z * 0.18, seed);
                // Example: amplitude 3 with n 0.75 gives round(1.5) = 2, adding filler at +1 and
                // top at +2, while n 0.2 gives round(-1.8) = -2.
                int delta = (int) Math.round((n - 0.5) * 2.0 * amplitude);
                if (delta > 0) {
                    for (int dy = 1; dy <= delta; dy++) {
                        BlockPos p = surface.m_6630_(dy);
                        Block b = (dy < delta) ? fillerBlock : topBlock;
                        BlockState ex = level.m_8055_(p);
                        // Raised cells are filled only where the current state passes these
                        // checks, and the sink then applies isReplaceable as well.
                        if (ex.m_60795_() || ex.m_247087_())
                            sink.set(p, b.m_49966_());
                    }
                    // If the loop already placed topBlock here, the sink returns early on the
                    // identical state, so this matters only when that cell was skipped.
                    if (delta >= 2)
                        sink.set(surface.m_6630_(delta), topBlock.m_49966_());
                } else if (delta < 0) {
                    // Lowering clears blocks from the surface down to, but not including, the
                    // surface plus delta. These writes dig into the ground, which the sink's rule
                    // refuses, so they go to the level directly, recorded in the sink for undo.
                    for (int dy = 0; dy > delta; dy--) {
                        BlockPos p = surface.m_6630_(dy);
                        BlockState ex = level.m_8055_(p);
                        if (!ex.m_60795_())
                            dig(level, sink, p, Blocks.f_50016_.m_49966_());
                    }
                    // With delta -2, cells 0 and -1 are cleared and topBlock is set at surface -
                    // 2, whatever stood there.
                    dig(level, sink, surface.m_6630_(delta), topBlock.m_49966_());
                }
            }
        }
    }

    /**
     * Records the old state before writing, bypassing the loaded and replaceable checks of
     * ServerBlockSink.set.
     */
    private static void dig(ServerLevel level, ServerBlockSink sink, BlockPos pos, BlockState state) {
        sink.snapshot.add(new UndoHistory.BlockSnapshot(pos.m_7949_(), level.m_8055_(pos)));
        level.m_7731_(pos, state, 3);
    }

    private static BlockPos findSurface(ServerLevel level, int x, int z) {
        // Scans downward from one below the value of level.m_151558_() while y stays above the
        // minimum, so the minimum y itself is never tested.
        int start = level.m_151558_() - 1;
        int min = level.m_141937_();
        for (int y = start; y > min; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            // The first position that isn't loaded ends the scan, and the whole column is then
            // skipped.
            if (!level.m_46749_(pos)) return null;
            BlockState state = level.m_8055_(pos);
            // States carrying the BlockTags.f_13035_ tag are looked through, matching one of the
            // cases ServerBlockSink treats as replaceable.
            if (!state.m_60795_() && !state.m_204336_(BlockTags.f_13035_)) return pos;
        }
        return null;
    }
}
