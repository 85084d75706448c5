/*
 * Lets generators write, read and check positions without depending on where the blocks end up.
 */
package com.evnedor.server;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockSink {
    void set(BlockPos pos, BlockState state);
    BlockState get(BlockPos pos);
    boolean isLoaded(BlockPos pos);
}
