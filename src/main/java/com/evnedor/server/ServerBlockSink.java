/*
 * Writes blocks into a ServerLevel and records each replaced state so the change can be undone
 * through UndoHistory. set requests the target chunk on demand and then writes only over states
 * that pass isReplaceable. get reports positions that aren't loaded as the default state of
 * Blocks.f_50016_. The public snapshot list grows in write order, and TerrainGenerator also
 * appends to it directly.
 */
package com.evnedor.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkStatus;

public class ServerBlockSink implements BlockSink {
    private final ServerLevel level;
    public final List<UndoHistory.BlockSnapshot> snapshot = new ArrayList<>();
    public ServerBlockSink(ServerLevel level) { this.level = level; }
    @Override
    public void set(BlockPos pos, BlockState state) {
        // Force-load the chunk before writing into it
        if (!level.m_46749_(pos)) {
            level.m_6522_(pos.m_123341_() >> 4, pos.m_123343_() >> 4, ChunkStatus.f_62326_, true);
            // If the chunk still isn't available after the request, the write is dropped with no
            // snapshot.
            if (!level.m_46749_(pos)) return;
        }
        BlockState old = level.m_8055_(pos);
        // Identical state means nothing to do, and returning here keeps no-op entries out of the
        // undo list.
        if (old == state) return;
        if (!isReplaceable(old)) return;
        // The old state is recorded before the write, so undo can restore exactly what this call
        // replaced.
        snapshot.add(new UndoHistory.BlockSnapshot(pos.m_7949_(), old));
        level.m_7731_(pos, state, 3);
    }
    @Override
    public BlockState get(BlockPos pos) {
        return level.m_46749_(pos) ? level.m_8055_(pos) : Blocks.f_50016_.m_49966_();
    }
    @Override
    public boolean isLoaded(BlockPos pos) { return level.m_46749_(pos); }

    private static boolean isReplaceable(BlockState state) {
        return state.m_60795_() || state.m_204336_(BlockTags.f_13035_) || state.m_247087_()
                || state.m_60734_() instanceof DoublePlantBlock;
    }
}
