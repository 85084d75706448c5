// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** The block a ray hit and the face it entered, or a miss. */
public class BlockHitResult extends HitResult {
    private final BlockPos pos;
    private final Direction direction;

    public BlockHitResult(BlockPos pos, Direction direction) {
        this.pos = pos;
        this.direction = direction;
    }

    @Override public Type getType() { return pos == null ? Type.MISS : Type.BLOCK; }
    public BlockPos getBlockPos() { return pos; }
    public Direction getDirection() { return direction; }
}
