/*
 * Scatters single plants from a palette across a disc centred on origin, placing them on the layer
 * level with origin above suitable ground. The palette comes from the "blocks" id list in params.
 * A random radius is drawn once, and then each cell inside it is kept with probability density. A
 * kept cell is planted only if both of its positions are loaded, the ground matches the accepted
 * block or tag, and the target cell passes its state checks. Each placement goes through
 * VegetationPlacer.setPlant.
 */
package com.evnedor.server;

import com.evnedor.preset.PresetData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Places small flower/plant decorations on grass/dirt below 'origin' area.
 */
public final class FlowerGenerator {

    public static void generate(
        BlockSink sink,
        BlockPos origin,
        PresetData preset,
        RandomSource rnd
    ) {
        JsonObject p = preset.params();
        List<Block> palette = new ArrayList<>();
        if (p.has("blocks")) {
            JsonArray arr = p.getAsJsonArray("blocks");
            for (JsonElement e : arr) {
                // Ids that resolve to Blocks.f_50016_ are left out, so a list made only of such
                // ids ends in the fallback below; listing an id twice doubles its selection
                // weight.
                Block b = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(e.getAsString()));
                if (b != Blocks.f_50016_) palette.add(b);
            }
        }
        if (palette.isEmpty()) palette.add(Blocks.f_50111_); // dandelion fallback

        double radius = ParamUtil.randDouble(rnd, ParamUtil.doubleRange(p, "radius", 3.0));
        double density = ParamUtil.d(p, "density", 0.4);
        // Square scan bound for the disc test below; for example radius 2.5 gives r 3.
        int r = (int) Math.ceil(radius);

        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                if (Math.sqrt(dx * dx + dz * dz) > radius) continue;
                // Only cells inside the disc use a draw here, so the radius affects the whole
                // random sequence that follows.
                if (rnd.m_188500_() > density) continue;

                BlockPos below = origin.m_7918_(dx, -1, dz);
                BlockPos at = origin.m_7918_(dx, 0, dz);
                if (!sink.isLoaded(below) || !sink.isLoaded(at)) continue;

                BlockState ground = sink.get(below);
                if (ground.m_60795_()) continue;
                // Ground must be the one named block or carry the dirt-like tag; anything else is
                // skipped.
                boolean acceptable = ground.m_60713_(Blocks.f_50440_)
                    || ground.m_204336_(BlockTags.f_144274_); // dirt-like
                if (!acceptable) continue;

                BlockState atState = sink.get(at);
                // The plant cell must pass at least one of these two state checks, otherwise its
                // current contents stay.
                if (!atState.m_60795_() && !atState.m_247087_()) continue;

                // Uniform pick over the palette, including any duplicates.
                Block flower = palette.get(rnd.m_188503_(palette.size()));
                VegetationPlacer.setPlant(sink, at, flower.m_49966_());
            }
        }
    }
}
