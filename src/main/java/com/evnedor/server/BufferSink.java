/*
 * Collects block writes in an in-memory map, treats every position as loaded, and returns a fixed
 * default state for reads of unset positions.
 */
package com.evnedor.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BufferSink implements BlockSink {
    /**
     * Insertion-ordered; writing the same position again replaces its state but keeps its first
     * place in iteration order.
     */
    public final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();

    @Override public void set(BlockPos pos, BlockState state) {
        blocks.put(pos.m_7949_(), state);
    }
    @Override public BlockState get(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }
    @Override public boolean isLoaded(BlockPos pos) {
        return true;
    }
}
