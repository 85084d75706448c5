package com.evnedor.server;

import com.evnedor.EvneDor;
import com.evnedor.preset.PresetData;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/**
 * Generates and places vegetation structures into the world.
 */
public final class VegetationPlacer {

    /**
     * Build and place a vegetation structure.
     * 
     * @param sink where to place blocks
     * @param origin the placement position (ground level)
     * @param preset the vegetation data
     * @param seed random seed for reproducible variation
     * @param rotationIndex 0=0°, 1=90°, 2=180°, 3=270°
     */
    public static void place(BlockSink sink, BlockPos origin, PresetData preset, long seed, int rotationIndex) {
        // The same seed with the same preset gives the same structure for every rotation, because
        // rotation is applied only after generation.
        RandomSource rnd = RandomSource.m_216335_(seed);

        // If no rotation needed, generate directly into sink
        if (rotationIndex == 0) {
            dispatch(sink, origin, preset, rnd);
        } else {
            // Generate into buffer, then rotate and place
            BufferSink buf = new BufferSink() {
                // Cells not yet generated read the target at their rotated position, so generators
                // that look for ground find it.
                @Override public BlockState get(BlockPos pos) {
                    return blocks.containsKey(pos) ? blocks.get(pos) : sink.get(rotateY(pos, origin, rotationIndex));
                }
                @Override public boolean isLoaded(BlockPos pos) {
                    return sink.isLoaded(rotateY(pos, origin, rotationIndex));
                }
            };
            dispatch(buf, origin, preset, rnd);
            // If two buffered entries land on the same rotated position, the later one in
            // iteration order overwrites the earlier one in the sink.
            for (Map.Entry<BlockPos, BlockState> e : buf.blocks.entrySet()) {
                BlockPos rotated = rotateY(e.getKey(), origin, rotationIndex);
                BlockState rotatedState = rotateBlockState(e.getValue(), rotationIndex);
                sink.set(rotated, rotatedState);
            }
        }
    }

    private static void dispatch(BlockSink sink, BlockPos origin, PresetData preset, RandomSource rnd) {
        switch (preset.type()) {
            case "tree" -> TreeGenerator.generate(sink, origin, preset, rnd);
            case "bush" -> BushGenerator.generate(sink, origin, preset, rnd);
            case "small" -> SmallGenerator.generate(sink, origin, preset, rnd);
            case "flower" -> FlowerGenerator.generate(sink, origin, preset, rnd);
            case "rock" -> RockGenerator.generate(sink, origin, preset, rnd);
            case "log" -> LogGenerator.generate(sink, origin, preset, rnd);
            case "palm" -> PalmGenerator.generate(sink, origin, preset, rnd);
            // An unknown type places nothing and only logs a warning, so place() still returns
            // normally.
            default -> EvneDor.LOGGER.warn("Unknown preset type: {}", preset.type());
        }
    }

    /**
     * Rotate a block position around the Y axis by 90-degree multiples.
     */
    public static BlockPos rotateY(BlockPos pos, BlockPos origin, int rotationIndex) {
        int x = pos.m_123341_() - origin.m_123341_();
        int y = pos.m_123342_() - origin.m_123342_();
        int z = pos.m_123343_() - origin.m_123343_();
        int nx = x, nz = z;
        // Masking with 3 maps any int, including negatives, onto 0..3, so 4 and -4 act as 0 and -1
        // acts as 3. Only the offset from origin is rotated; the y offset is kept unchanged.
        switch (rotationIndex & 3) {
            // Each step turns by 90 degrees. For example, offset (2, 0, 1) becomes (-1, 0, 2) at
            // index 1, (-2, 0, -1) at index 2 and (1, 0, -2) at index 3.
            case 1 -> { nx = -z; nz = x; }
            case 2 -> { nx = -x; nz = -z; }
            case 3 -> { nx = z; nz = -x; }
            default -> { /* no change */ }
        }
        return new BlockPos(origin.m_123341_() + nx, origin.m_123342_() + y, origin.m_123343_() + nz);
    }

    /**
     * Rotate a block state's axis property for RotatedPillarBlock (logs, etc).
     */
    private static BlockState rotateBlockState(BlockState state, int rotationIndex) {
        rotationIndex &= 3;
        // 0° and 180° leave horizontal axes unchanged
        if ((rotationIndex & 1) == 0) return state;

        // Rotate log axis (X <-> Z)
        if (state.m_61138_(RotatedPillarBlock.f_55923_)) {
            Direction.Axis axis = state.m_61143_(RotatedPillarBlock.f_55923_);
            // A Y axis is kept as it is, because a vertical log stays vertical under any turn
            // about Y.
            Direction.Axis newAxis = axis;
            if (axis == Direction.Axis.X) newAxis = Direction.Axis.Z;
            else if (axis == Direction.Axis.Z) newAxis = Direction.Axis.X;
            state = state.m_61124_(RotatedPillarBlock.f_55923_, newAxis);
        }

        return state;
    }

    /**
     * Set a plant block (may be single or double-height).
     * Automatically handles double-height plants like peonies, roses, sunflowers, etc.
     */
    public static void setPlant(BlockSink sink, BlockPos pos, BlockState state) {
        if (state.m_60734_() instanceof DoublePlantBlock) {
            // If the state has no half property, it is used as given. The upper half is then
            // derived from it.
            BlockState lower = state.m_61138_(DoublePlantBlock.f_52858_)
                ? state.m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.LOWER)
                : state;
            BlockState upper = lower.m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER);
            sink.set(pos, lower);
            // The upper half always goes directly above pos, whatever already occupies that
            // position.
            sink.set(pos.m_7494_(), upper);
        } else {
            sink.set(pos, state);
        }
    }
}
