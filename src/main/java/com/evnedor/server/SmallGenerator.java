/*
 * Plants one block per chosen column in a disc around center, with the plant at center's height
 * and its ground one below. Each column inside the radius must pass a density roll, both positions
 * must be loaded, the ground must be non-air and, optionally, grass or tagged, and the plant cell
 * must pass the state checks. Placement goes through VegetationPlacer.setPlant.
 */
package com.evnedor.server;

import com.evnedor.preset.PresetData;
import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class SmallGenerator {

    public static void generate(BlockSink w, BlockPos center, PresetData preset, RandomSource rnd) {
        JsonObject j = preset.params();
        Block block = ParamUtil.block(j, "block", Blocks.f_50034_);
        double radius = ParamUtil.randDouble(rnd, ParamUtil.doubleRange(j, "radius", 3.0));
        double density = ParamUtil.d(j, "density", 0.5);
        // A missing only_on_grass key means true, restricting plants to grass or blocks carrying
        // the BlockTags.f_144274_ tag.
        boolean onlyOnGrass = j.has("only_on_grass") ? j.get("only_on_grass").getAsBoolean() : true;

        // The square loop bound is trimmed to a disc by the next check: radius 2.4 gives r 3, but
        // (3, 0) at distance 3 is skipped.
        int r = (int) Math.ceil(radius);
        for (int dx = -r; dx <= r; dx++)
            for (int dz = -r; dz <= r; dz++) {
                if (Math.sqrt(dx*dx+dz*dz) > radius) continue;
                // Keeps a cell when the roll is at most density, so 0.5 keeps about half and 1.0
                // keeps every cell.
                if (rnd.m_188500_() > density) continue;
                BlockPos ground = center.m_7918_(dx, -1, dz);
                BlockPos plant = center.m_7918_(dx, 0, dz);
                // Unloaded columns are skipped before reading, so no placement decision rests on a
                // state read from an unloaded position.
                if (!w.isLoaded(ground) || !w.isLoaded(plant)) continue;
                BlockState groundState = w.get(ground);
                if (groundState.m_60795_()) continue;
                if (onlyOnGrass && !groundState.m_60713_(Blocks.f_50440_) && !groundState.m_204336_(BlockTags.f_144274_)) continue;
                BlockState existing = w.get(plant);
                if (!existing.m_60795_() && !existing.m_247087_()) continue;
                VegetationPlacer.setPlant(w, plant, block.m_49966_());
            }
    }
}
