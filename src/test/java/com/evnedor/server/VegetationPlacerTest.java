package com.evnedor.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnedor.preset.PresetData;
import com.google.gson.JsonParser;

import java.util.ArrayList;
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

class VegetationPlacerTest {
    private static final BlockPos ORIGIN = new BlockPos(0, 65, 0);

    /** Every generator and shape: type, params, the block kinds it must place (and only those). */
    static Stream<Arguments> cases() {
        List<Arguments> list = new ArrayList<>();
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
        return new PresetData(new ResourceLocation("evnedor", "t"), "trees", type,
                new ResourceLocation("minecraft", "oak_log"), 1, JsonParser.parseString(params).getAsJsonObject());
    }

    /** Places into a buffer, on a grass floor at y 64 if asked; returns only the placed blocks. */
    private static Map<BlockPos, BlockState> place(PresetData p, long seed, int rotation, boolean floor) {
        BufferSink sink = new BufferSink();
        BlockState grass = Blocks.f_50440_.m_49966_();
        if (floor)
            for (int x = -12; x <= 12; x++)
                for (int z = -12; z <= 12; z++) sink.set(ORIGIN.m_7918_(x, -1, z), grass);
        VegetationPlacer.place(sink, ORIGIN, p, seed, rotation);
        Map<BlockPos, BlockState> placed = new LinkedHashMap<>(sink.blocks);
        placed.values().removeIf(s -> s == grass);
        return placed;
    }

    @ParameterizedTest(name = "{0} {1}")
    @MethodSource("cases")
    void placesExpectedBlocksNearOriginDeterministically(String type, String params, List<Block> kinds) {
        PresetData p = preset(type, params);
        Map<BlockPos, BlockState> placed = place(p, 42L, 0, true);
        assertFalse(placed.isEmpty());
        for (BlockPos pos : placed.keySet()) {
            assertTrue(Math.abs(pos.m_123341_()) <= 8 && Math.abs(pos.m_123343_()) <= 8, pos::toString);
            assertTrue(pos.m_123342_() >= 58 && pos.m_123342_() <= 82, pos::toString);
            if (type.equals("small") || type.equals("flower")) assertEquals(65, pos.m_123342_());
        }
        Set<Block> placedKinds = placed.values().stream().map(BlockState::m_60734_).collect(Collectors.toSet());
        assertEquals(new HashSet<>(kinds), placedKinds);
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
            BlockState base = place(log, seed, 0, false).get(ORIGIN);
            if (base.m_61143_(RotatedPillarBlock.f_55923_) != Direction.Axis.X) continue;
            assertSame(Direction.Axis.Z, place(log, seed, 1, false).get(ORIGIN).m_61143_(RotatedPillarBlock.f_55923_));
            checked++;
        }
        assertTrue(checked > 0);
    }

    @Test
    void unknownTypePlacesNothing() {
        assertTrue(place(preset("cactus", "{}"), 1L, 0, false).isEmpty());
        assertTrue(place(preset("cactus", "{}"), 1L, 2, false).isEmpty());
    }
}
