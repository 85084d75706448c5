/*
 * Runs VegetationPlacer over a list of presets, one per generator and shape, writing into a
 * BufferSink. For each preset it checks the footprint, the block kinds placed, the same result for
 * the same seed, and that rotation 1 turns positions a quarter. Further tests cover tree crown
 * geometry, the log axis under rotation, GroundCoverGenerator's plant mix, and the empty result
 * for an unknown type. place() lays an optional grass floor one block below ORIGIN, runs the
 * placer, then drops every entry equal to that grass state, so the tests see only what the placer
 * set.
 */
package com.evnedor.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnedor.preset.PresetData;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

class VegetationPlacerTest {
    /**
     * The floor sits at y 64, one below this origin, and the bounds checked later are relative to
     * it.
     */
    private static final BlockPos ORIGIN = new BlockPos(0, 65, 0);

    /** Every generator and shape: type, params, the block kinds it must place (and only those). */
    static Stream<Arguments> cases() {
        List<Arguments> list = new ArrayList<>();
        // Each of the seven crown shapes is its own tree case, which gives sixteen cases in all.
        for (String shape : List.of("round", "conical", "tiered", "flat", "drooping", "weeping", "umbrella"))
            list.add(Arguments.of("tree", "{\"crown_shape\":\"" + shape + "\"}", List.of(Blocks.f_49999_, Blocks.f_50050_)));
        list.add(Arguments.of("bush", "{}", List.of(Blocks.f_50050_)));
        list.add(Arguments.of("small", "{\"block\":\"minecraft:fern\",\"density\":1.0}", List.of(Blocks.f_50035_)));
        list.add(Arguments.of("flower", "{\"blocks\":[\"minecraft:poppy\",\"minecraft:dandelion\"],\"density\":1.0}",
                List.of(Blocks.f_50112_, Blocks.f_50111_)));
        list.add(Arguments.of("rock", "{\"shape\":\"boulder\"}", List.of(Blocks.f_50069_)));
        list.add(Arguments.of("rock", "{\"shape\":\"pile\"}", List.of(Blocks.f_50652_)));
        list.add(Arguments.of("rock", "{\"shape\":\"pebbles\"}", List.of(Blocks.f_49994_)));
        list.add(Arguments.of("log", "{\"leaves_chance\":1.0}", List.of(Blocks.f_49999_, Blocks.f_50050_)));
        list.add(Arguments.of("palm", "{}", List.of(Blocks.f_50002_, Blocks.f_50053_)));
        return list.stream();
    }

    private static PresetData preset(String type, String params) {
        // Only the type and params vary between tests; every other constructor argument is fixed.
        return new PresetData(new ResourceLocation("evnedor", "t"), "trees", type,
                new ResourceLocation("minecraft", "oak_log"), 1, JsonParser.parseString(params).getAsJsonObject());
    }

    /** Places into a buffer, on a grass floor at y 64 if asked; returns only the placed blocks. */
    private static Map<BlockPos, BlockState> place(PresetData p, long seed, int rotation, boolean floor) {
        BufferSink sink = new BufferSink();
        BlockState grass = Blocks.f_50440_.m_49966_();
        // The 25x25 floor reaches past the ±8 footprint the tests allow, so every allowed position
        // has grass under it.
        if (floor)
            for (int x = -12; x <= 12; x++)
                for (int z = -12; z <= 12; z++) sink.set(ORIGIN.m_7918_(x, -1, z), grass);
        VegetationPlacer.place(sink, ORIGIN, p, seed, rotation);
        // The map is copied so that removing the grass leaves sink.blocks untouched.
        Map<BlockPos, BlockState> placed = new LinkedHashMap<>(sink.blocks);
        // The comparison is by identity against the one grass state that was placed.
        placed.values().removeIf(s -> s == grass);
        return placed;
    }

    @ParameterizedTest(name = "{0} {1}")
    @MethodSource("cases")
    void placesExpectedBlocksNearOriginDeterministically(String type, String params, List<Block> kinds) {
        PresetData p = preset(type, params);
        Map<BlockPos, BlockState> placed = place(p, 42L, 0, true);
        // Every preset must place at least one block.
        assertFalse(placed.isEmpty());
        for (BlockPos pos : placed.keySet()) {
            assertTrue(Math.abs(pos.m_123341_()) <= 8 && Math.abs(pos.m_123343_()) <= 8, pos::toString);
            // The range 58 to 82 is the origin's 65 minus 7 up to plus 17.
            assertTrue(pos.m_123342_() >= 58 && pos.m_123342_() <= 82, pos::toString);
            // Small plants and flowers must stand only on the origin's layer, directly on the
            // floor.
            if (type.equals("small") || type.equals("flower")) assertEquals(65, pos.m_123342_());
        }
        Set<Block> placedKinds = placed.values().stream().map(BlockState::m_60734_).collect(Collectors.toSet());
        // This is set equality, so each listed kind must appear and no other kind may; the flower
        // case must place both of its blocks.
        assertEquals(new HashSet<>(kinds), placedKinds);
        // A second run with the same seed must give the same positions and the same states.
        assertEquals(placed, place(p, 42L, 0, true));
    }

    @ParameterizedTest(name = "{0} {1}")
    @MethodSource("cases")
    void rotationOneTurnsPositionsAQuarter(String type, String params, List<Block> kinds) {
        PresetData p = preset(type, params);
        Set<BlockPos> expected = place(p, 7L, 0, true).keySet().stream()
                .map(pos -> VegetationPlacer.rotateY(pos, ORIGIN, 1)).collect(Collectors.toSet());
        assertEquals(expected, place(p, 7L, 1, true).keySet());
    }

    @Test
    void rotationOneTurnsLogAxisXIntoZ() {
        PresetData log = preset("log", "{}");
        int checked = 0;
        for (long seed = 0; seed < 20; seed++) {
            // This runs without a floor and reads the log placed at the origin itself.
            BlockState base = place(log, seed, 0, false).get(ORIGIN);
            // Only seeds whose base log lies along X are tested. At least one of the 20 seeds must
            // qualify, or the final assert fails.
            if (base.m_61143_(RotatedPillarBlock.f_55923_) != Direction.Axis.X) continue;
            assertSame(Direction.Axis.Z, place(log, seed, 1, false).get(ORIGIN).m_61143_(RotatedPillarBlock.f_55923_));
            checked++;
        }
        assertTrue(checked > 0);
    }

    /** Crowns: on the last trunk block, as tall as the rolled radius when unset, umbrella rim leafed. */
    @Test
    void treeCrownSitsOnTheTrunkTopScaledOnceWithAFullUmbrellaBottom() {
        // Density 2 keeps every leaf, rim included; no branches reach the crown's bottom layer.
        PresetData p = preset("tree", "{\"crown_shape\":\"umbrella\",\"trunk_height\":12,\"crown_radius\":8,"
                + "\"leaves_density\":2.0,\"branch_density\":0}");
        // Seeds spread apart: close seeds give nearly equal first draws, so equal size jitter.
        for (int i = 0; i < 20; i++) {
            long seed = i * 0x9E3779B97F4A7C15L;
            // A one-element array lets the anonymous sink update it. It ends as the highest log
            // position written, and the strict comparison keeps the first such log.
            BlockPos[] top = {ORIGIN};
            BufferSink sink = new BufferSink() {
                @Override public void set(BlockPos pos, BlockState state) {
                    if (state.m_60713_(Blocks.f_49999_) && pos.m_123342_() > top[0].m_123342_()) top[0] = pos;
                    super.set(pos, state);
                }
            };
            VegetationPlacer.place(sink, ORIGIN, p, seed, 0);
            // This repeats the placer's size jitter: the first nextDouble of a RandomSource with
            // the same seed, mapped to 0.85–1.15. A draw of 0.5 gives scale 1.0 and radius 8; a
            // draw of 0 gives 0.85 and radius 6.8.
            double scale = 0.85 + RandomSource.m_216335_(seed).m_188500_() * 0.3, radius = 8 * scale;
            Set<BlockPos> expected = new HashSet<>(), bottom = new HashSet<>();
            // The ±10 box holds the largest possible radius, 8 × 1.15 = 9.2.
            for (int dx = -10; dx <= 10; dx++)
                for (int dz = -10; dz <= 10; dz++)
                    if (Math.sqrt(dx * dx + dz * dz) <= radius) expected.add(top[0].m_7918_(dx, 0, dz));
            sink.blocks.forEach((pos, state) -> {
                // Leaves on the trunk top's y form the crown's bottom layer.
                if (pos.m_123342_() == top[0].m_123342_() && state.m_60713_(Blocks.f_50050_)) bottom.add(pos);
            });
            assertTrue(expected.equals(bottom), "seed " + seed + ": bottom layer is the disk around the trunk top " + top[0]);
            int layers = 0;
            while (sink.get(top[0].m_6630_(layers)).m_60713_(Blocks.f_50050_)) layers++;
            // The crown height is the rounded scaled radius; for example scale 0.9 gives 7.2,
            // which rounds to 7 layers.
            assertEquals(Math.round(8 * scale), layers, "seed " + seed);
        }
    }

    /** Ground cover: 70% grass or fern by a coin flip, 25% tall grass, 5% dandelion. */
    @Test
    void groundCoverSplitsShortPlantsTallGrassAndDandelions() {
        ServerLevel level = new ServerLevel(null, null, 0L);
        ServerBlockSink sink = new ServerBlockSink(level);
        // The scan below covers the ±20 square on the origin's layer.
        GroundCoverGenerator.generate(level, ORIGIN, 20, 1.0, RandomSource.m_216335_(3L), sink);
        Map<Block, Integer> counts = new HashMap<>();
        for (int x = -20; x <= 20; x++)
            for (int z = -20; z <= 20; z++) counts.merge(level.m_8055_(ORIGIN.m_7918_(x, 0, z)).m_60734_(), 1, Integer::sum);
        // Air is subtracted, so the shares are of planted cells only among the 41x41 = 1681
        // positions.
        double cells = counts.values().stream().mapToInt(Integer::intValue).sum() - counts.get(Blocks.f_50016_);
        for (Block b : List.of(Blocks.f_50034_, Blocks.f_50035_))
            assertEquals(0.35, counts.get(b) / cells, 0.05, b.toString());
        assertEquals(0.25, counts.get(Blocks.f_50359_) / cells, 0.05);
        // The dandelion share of 5% is allowed 3 points either way.
        assertEquals(0.05, counts.get(Blocks.f_50111_) / cells, 0.03);
    }

    @Test
    void unknownTypePlacesNothing() {
        assertTrue(place(preset("cactus", "{}"), 1L, 0, false).isEmpty());
        // A second rotation checks that turning also places nothing for an unknown type.
        assertTrue(place(preset("cactus", "{}"), 1L, 2, false).isEmpty());
    }
}
