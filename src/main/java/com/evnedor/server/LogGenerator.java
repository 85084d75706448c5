/*
 * Lays a log of random length along a random horizontal direction, rising slowly when tilted (the
 * default). Along the interior of the log it randomly adds side stubs topped with leaf clusters.
 * Every trunk block is oriented through pillarState, so block kinds without an axis property still
 * work.
 */
package com.evnedor.server;

import com.evnedor.preset.PresetData;
import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Places fallen logs — short JSON-based generator that writes logs + random leaf clusters. */
public final class LogGenerator {

    public static void generate(
        BlockSink sink,
        BlockPos origin,
        PresetData preset,
        RandomSource rnd
    ) {
        JsonObject p = preset.params();
        Block trunk = ParamUtil.block(p, "trunk_block", Blocks.f_49999_);
        Block leaves = ParamUtil.block(p, "leaves_block", Blocks.f_50050_);
        int[] lenR = ParamUtil.intRange(p, "length", 6);
        int length = ParamUtil.randInt(rnd, lenR);
        ParamUtil.i(p, "branches", 2);
        double leavesChance = ParamUtil.d(p, "leaves_chance", 0.4);
        // Tilt is on unless params explicitly set "tilted" to false.
        boolean tilted = !p.has("tilted") || p.get("tilted").getAsBoolean();

        Direction dir = Direction.Plane.HORIZONTAL.m_235690_(rnd);
        Direction.Axis axis = dir.m_122434_();

        double tiltPerBlock = tilted ? 0.25 : 0.0;
        for (int i = 0; i < length; i++) {
            // With 0.25 per block the log rises one block every four: i 0..3 give yOff 0, i 4..7
            // give 1.
            int yOff = (int) Math.floor(i * tiltPerBlock);
            BlockPos pos = origin.m_5484_(dir, i).m_6630_(yOff);
            sink.set(pos, pillarState(trunk, axis));

            // Stubs are never placed on the first two or the last segment; for length 6 only i 2,
            // 3 and 4 qualify.
            if (i > 1 && i < length - 1 && rnd.m_188500_() < leavesChance) {
                Direction branchDir = Direction.Plane.HORIZONTAL.m_235690_(rnd);
                // A branch direction on the log's own axis is replaced before use.
                if (branchDir.m_122434_() == axis) branchDir = branchDir.m_122427_();
                sink.set(pos.m_121945_(branchDir), pillarState(trunk, branchDir.m_122434_()));

                // Cluster centre is one block above the stub; each of its six neighbours is filled
                // with 60% chance, and the centre itself is always filled afterwards.
                BlockPos leafPos = pos.m_121945_(branchDir).m_7494_();
                for (Direction d : Direction.values()) {
                    if (rnd.m_188500_() < 0.6) {
                        sink.set(leafPos.m_121945_(d), TreeGenerator.leafState(leaves));
                    }
                }
                sink.set(leafPos, TreeGenerator.leafState(leaves));
            }
        }
    }

    /**
     * Returns the default state with the axis set when the block has that property, otherwise the
     * unchanged default state.
     */
    private static BlockState pillarState(Block log, Direction.Axis axis) {
        BlockState s = log.m_49966_();
        if (s.m_61138_(RotatedPillarBlock.f_55923_)) {
            s = s.m_61124_(RotatedPillarBlock.f_55923_, axis);
        }
        return s;
    }
}
