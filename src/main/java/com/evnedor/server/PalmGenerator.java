/*
 * Builds a palm in three write stages: a trunk that curves toward a random horizontal direction,
 * fronds fanned evenly around the point above the trunk's top, and two crown leaves. The trunk
 * loop records its last block in trunkTop, and both the fronds and the crown are placed relative
 * to it. The crown is written last, so it overwrites any frond block in those positions.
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

/**
 * Curved trunk + fan-spread fronds arranged around the top.
 * Trunk leans in a random horizontal direction and bends progressively.
 */
public final class PalmGenerator {

    public static void generate(
        BlockSink sink,
        BlockPos origin,
        PresetData preset,
        RandomSource rnd
    ) {
        JsonObject p = preset.params();

        Block trunkBlock = ParamUtil.block(p, "trunk_block", Blocks.f_50002_);
        Block frondBlock = ParamUtil.block(p, "frond_block", Blocks.f_50053_);

        int[] heightRange = ParamUtil.intRange(p, "trunk_height", 8);
        int height = ParamUtil.randInt(rnd, heightRange);
        double curveAmount = ParamUtil.d(p, "trunk_curve", 0.15);

        // Trunk curve direction (random horizontal)
        double curveDirX = rnd.m_188500_() - 0.5;
        // Two draws in a box around zero; scaling to unit length makes the bend size independent
        // of the direction, unless the vector is nearly zero, in which case it stays tiny and the
        // trunk stays almost straight.
        double curveDirZ = rnd.m_188500_() - 0.5;
        double curveLen = Math.sqrt(curveDirX * curveDirX + curveDirZ * curveDirZ);
        if (curveLen > 0.01) {
            curveDirX /= curveLen;
            curveDirZ /= curveLen;
        }

        // Trunk
        BlockPos trunkTop = origin;
        for (int y = 0; y < height; y++) {
            double t = (double) y / height;
            // Bend grows faster near the top; for example height 8, curve 0.15 and y 7 give t
            // 0.875, t^1.6 ≈ 0.81 and bend ≈ 0.97, so a trunk leaning along x is shifted one
            // block.
            double bend = Math.pow(t, 1.6) * curveAmount * height;
            int offX = (int) Math.round(curveDirX * bend);
            int offZ = (int) Math.round(curveDirZ * bend);
            BlockPos pos = origin.m_7918_(offX, y, offZ);
            sink.set(pos, pillarState(trunkBlock, Direction.Axis.Y));
            // Ends as the highest trunk block; with height 0 the loop never runs and the crown is
            // placed relative to origin.
            trunkTop = pos;
        }

        // Fronds (fan spread, random rotation)
        int[] frondRange = ParamUtil.intRange(p, "fronds", 8);
        int frondCount = ParamUtil.randInt(rnd, frondRange);
        int[] frondLenRange = ParamUtil.intRange(p, "frond_length", 4);
        double frondDroop = ParamUtil.d(p, "frond_droop", 0.4);

        double baseAngle = rnd.m_188500_() * Math.PI * 2;
        for (int i = 0; i < frondCount; i++) {
            // Even spacing plus ±0.175 rad jitter; for example 8 fronds sit about 45 degrees apart
            // from the random base angle.
            double angle = baseAngle + (Math.PI * 2 / frondCount) * i
                + (rnd.m_188500_() - 0.5) * 0.35;
            int frondLen = ParamUtil.randInt(rnd, frondLenRange);
            // Every frond starts one block above the trunk top, the same cell as the first crown
            // leaf.
            placeFrond(sink, trunkTop.m_7494_(), angle, frondLen, frondDroop, frondBlock, rnd);
        }

        // Crown leaves
        sink.set(trunkTop.m_7494_(), TreeGenerator.leafState(frondBlock));
        sink.set(trunkTop.m_6630_(2), TreeGenerator.leafState(frondBlock));
    }

    private static void placeFrond(
        BlockSink sink,
        BlockPos center,
        double angle,
        int length,
        double droop,
        Block frond,
        RandomSource rnd
    ) {
        double dx = Math.cos(angle);
        double dz = Math.sin(angle);
        for (int i = 1; i <= length; i++) {
            int x = (int) Math.round(dx * i);
            int z = (int) Math.round(dz * i);
            // Fronds start horizontal then droop
            double droopStart = 1.5;
            // With droop 0.4, steps 1 to 4 get yOffset 0, 0 (round 0.2), -1 (round 0.6) and -1
            // (round 1.0).
            int yOffset = (i <= droopStart) ? 0 : -(int) Math.round((i - droopStart) * droop);
            BlockPos p = center.m_7918_(x, yOffset, z);
            sink.set(p, TreeGenerator.leafState(frond));

            // Slight perpendicular spread
            if (rnd.m_188500_() < 0.35) {
                // A frond running mostly along x spreads along z, and otherwise along x; each side
                // rolls its own 35% chance.
                Direction perp = (Math.abs(dx) > Math.abs(dz)) ? Direction.NORTH : Direction.EAST;
                sink.set(p.m_121945_(perp), TreeGenerator.leafState(frond));
            }
            if (rnd.m_188500_() < 0.35) {
                Direction perp = (Math.abs(dx) > Math.abs(dz)) ? Direction.SOUTH : Direction.WEST;
                sink.set(p.m_121945_(perp), TreeGenerator.leafState(frond));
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
