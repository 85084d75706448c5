/*
 * Drives the mod's server side from a running single-player client. Each test starts the game on
 * its own folder, sends one of the mod's packets over ModNetwork.CHANNEL and ticks so the
 * integrated server handles it. It then compares block snapshots read from the server's level.
 * snap records the state of every position in a box, and diff returns the positions whose state
 * differs, so placing, undoing and refusing are all checked as changed or unchanged cells.
 * Settings and preset tests read ClientSettings, ClientPresetCache and PresetLoader after a login
 * or a data pack reload.
 */
package com.evnedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnedor.client.ClientPresetCache;
import com.evnedor.client.ClientSettings;
import com.evnedor.item.FloraBrushItem;
import com.evnedor.item.FloraWandItem;
import com.evnedor.network.FillAreaPacket;
import com.evnedor.network.ModNetwork;
import com.evnedor.network.PlaceVegetationPacket;
import com.evnedor.network.SetPresetPacket;
import com.evnedor.network.UndoPacket;
import com.evnedor.preset.PresetLoader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** Server-side jobs (J1, J2, J4, J8-J11) through packets sent from the running client. */
class ServerJobsTest {
    /**
     * Checked both at start and after a data pack reload, so a reload must keep every shipped
     * preset next to the pack's own.
     */
    private static final List<String> SHIPPED = List.of("boulder", "fallen_log", "fern_patch", "oak_bush",
            "oak_tall", "palm", "wildflowers");
    /** Around the wand target (0,65,3): wide and tall enough for any shipped preset. */
    private static final BlockPos LO = new BlockPos(-12, 58, -9), HI = new BlockPos(12, 100, 15);

    /** A fresh game folder per test, left in place: the game still holds it until the next start. */
    private final Path dir = tempDir();

    /**
     * Wraps the checked IOException so the field initializer can call it; JUnit creates a new
     * instance per test method by default, so each test gets its own folder.
     */
    private static Path tempDir() {
        try {
            return Files.createTempDirectory("evnedor");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Visits every position from a to b inclusive in all three loops, so LO to HI (25 x 43 x 25)
     * stores 26875 entries; a loop whose start is above its end adds nothing.
     */
    private static Map<BlockPos, BlockState> snap(Minecraft mc, BlockPos a, BlockPos b) {
        Map<BlockPos, BlockState> m = new HashMap<>();
        for (int x = a.m_123341_(); x <= b.m_123341_(); x++)
            for (int y = a.m_123342_(); y <= b.m_123342_(); y++)
                for (int z = a.m_123343_(); z <= b.m_123343_(); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    // Reads through the integrated server rather than the client world, so a
                    // snapshot taken right after send sees what the packet handler wrote.
                    m.put(p, mc.getSingleplayerServer().m_129783_().m_8055_(p));
                }
        return m;
    }

    /**
     * Compares with != rather than equals, which holds because equal block states are shared
     * instances; only keys of before are visited, so both maps must cover the same box.
     */
    private static Set<BlockPos> diff(Map<BlockPos, BlockState> before, Map<BlockPos, BlockState> after) {
        return before.keySet().stream().filter(p -> before.get(p) != after.get(p)).collect(Collectors.toSet());
    }

    /**
     * The two ticks give the integrated server time to receive and apply the packet before the
     * caller's next snapshot; a handler needing more ticks would leave the old world in that
     * snapshot.
     */
    private static void send(Object packet) {
        ModNetwork.CHANNEL.sendToServer(packet);
        GameHarness.ticks(2);
    }

    /**
     * Takes the first entry of the server's player list, which in these single-player runs is the
     * local player.
     */
    private static ServerPlayer serverPlayer(Minecraft mc) {
        return mc.getSingleplayerServer().getPlayerList().getPlayers().get(0);
    }

    @Test
    void j1ModLoads() {
        GameHarness.start(dir);
        // Looks each item up by its id, so a registration under a wrong name or class fails with
        // that name in the message.
        Map<String, Class<?>> items = Map.of("flora_wand", FloraWandItem.class, "flora_brush", FloraBrushItem.class);
        items.forEach((name, type) -> {
            Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("evnedor", name));
            assertInstanceOf(type, item, name);
            assertEquals(1, item.getMaxStackSize(), name);
        });
        // The number of message types registered on the channel; adding or removing a packet type
        // changes it.
        assertEquals(6, ModNetwork.CHANNEL.messageCount());
        for (String id : SHIPPED)
            assertTrue(PresetLoader.getAll().containsKey(new ResourceLocation("evnedor", id)), id);
    }

    @Test
    void j2LoginSyncsPresetsAndSettings() {
        // Applied before the start so the test shows that login replaces client settings: the
        // asserts expect oak_tall, random on and index 0 instead of palm, off and 3.
        ClientSettings.apply("evnedor:palm", false, 3);
        GameHarness.start(dir);
        // The order the categories arrive in at login, checked as a list, not as a set.
        assertEquals(List.of("trees", "nature", "small", "flowers"), ClientPresetCache.categories());
        assertEquals("evnedor:oak_tall", ClientSettings.presetId);
        assertTrue(ClientSettings.randomVariation);
        assertEquals(0, ClientSettings.variationIndex);
    }

    @Test
    void j4WandPlacesAndUndoRestores() {
        Minecraft mc = GameHarness.start(dir);
        Map<BlockPos, BlockState> fresh = snap(mc, LO, HI);
        // Targets (0,65,3), the cell LO and HI are built around; more than ten changed cells, one
        // of them the target, mean the tree went in.
        send(new PlaceVegetationPacket(new BlockPos(0, 65, 3), 16L, 0));
        Map<BlockPos, BlockState> placed = snap(mc, LO, HI);
        assertTrue(diff(fresh, placed).size() > 10, "the oak tree is placed");
        assertTrue(diff(fresh, placed).contains(new BlockPos(0, 65, 3)), "trunk at the target");
        send(new UndoPacket());
        // The single undo must bring back every cell of the box, not only the target.
        assertEquals(fresh, snap(mc, LO, HI));

        // The same packet sent again after the switch to survival must change nothing, so placing
        // is refused in that game mode.
        serverPlayer(mc).setGameMode(GameType.SURVIVAL);
        send(new PlaceVegetationPacket(new BlockPos(0, 65, 3), 16L, 0));
        assertEquals(fresh, snap(mc, LO, HI));
    }

    @Test
    void j8FillShapesAndPlantsTheAreaAndOneUndoRestores() {
        Minecraft mc = GameHarness.start(dir);
        // The fill area spans 16 x 16 columns (16..31); the snapshot box reaches 12 columns past
        // it on each side, more than the 8-column reach checked below.
        BlockPos a = new BlockPos(16, 65, 16), b = new BlockPos(31, 65, 31);
        BlockPos lo = new BlockPos(4, 50, 4), hi = new BlockPos(43, 100, 43);
        Map<BlockPos, BlockState> fresh = snap(mc, lo, hi);
        List<ResourceLocation> ids = Stream.of("oak_tall", "oak_bush", "fern_patch", "wildflowers")
                .map(id -> new ResourceLocation("evnedor", id)).toList();
        // The refusal case at the end reuses these arguments apart from the corners and the
        // seventh argument.
        send(new FillAreaPacket(a, b, ids, 0.3f, 4, true, 3.0,
                new ResourceLocation("minecraft", "grass_block"), new ResourceLocation("minecraft", "dirt"), true, 0.5f));
        Map<BlockPos, BlockState> filled = snap(mc, lo, hi);
        Set<BlockPos> changed = diff(fresh, filled);
        // Terrain: ground raised above 64 and lowered (grass at 64 dug out, a grass block lower in
        // that column), only inside the area's x/z.
        Set<BlockPos> ground = changed.stream().filter(p -> isGround(fresh.get(p)) || isGround(filled.get(p)))
                .collect(Collectors.toSet());
        assertTrue(ground.stream().anyMatch(p -> p.m_123342_() > 64), "raised");
        assertTrue(ground.stream().anyMatch(p -> p.m_123342_() == 64 && filled.get(p).m_60795_()
                && IntStream.rangeClosed(1, 3).anyMatch(d -> filled.get(p.m_7918_(0, -d, 0)).m_60713_(Blocks.f_50440_))),
                "lowered");
        // Margin 0: every changed ground cell lies in columns 16..31 on both axes.
        assertTrue(ground.stream().allMatch(p -> within(p, 0)), "terrain outside the area");
        // Plants and cover grow from cells inside the area: nothing farther than their reach.
        assertTrue(changed.stream().anyMatch(p -> !isGround(filled.get(p)) && !filled.get(p).m_60795_()), "planted");
        // Margin 8 widens the allowed band to columns 8..39 for plants that spread past the area's
        // edge.
        assertTrue(changed.stream().allMatch(p -> within(p, 8)), "changes far outside the area");
        send(new UndoPacket());
        // One undo reverts terrain changes and planting together.
        assertEquals(fresh, snap(mc, lo, hi));

        // An area wider than 256 blocks is refused as a whole.
        send(new FillAreaPacket(new BlockPos(0, 65, 0), new BlockPos(300, 65, 40), ids, 0.3f, 4, false, 3.0,
                new ResourceLocation("minecraft", "grass_block"), new ResourceLocation("minecraft", "dirt"), true, 0.5f));
        // From 0 to 300 spans 301 columns; the snapshot box overlaps the requested area, so an
        // empty diff shows nothing was written even in the part within 256.
        assertEquals(Set.of(), diff(fresh, snap(mc, lo, hi)));
    }

    private static boolean isGround(BlockState s) {
        return s.m_60713_(Blocks.f_50440_) || s.m_60713_(Blocks.f_50493_);
    }

    /** Whether p lies within margin blocks of the fill area x/z 16..31. */
    private static boolean within(BlockPos p, int margin) {
        // Margin 0 checks the area exactly; margin 8 gives 8..39 on both axes.
        return p.m_123341_() >= 16 - margin && p.m_123341_() <= 31 + margin
                && p.m_123343_() >= 16 - margin && p.m_123343_() <= 31 + margin;
    }

    @Test
    void j9UndoGoesBackOneStepAtATimeAndIsDroppedAtLogout() {
        Minecraft mc = GameHarness.start(dir);
        // The box is widened by 20 on its high side (to 32) so the second tree at x 20 is inside
        // it.
        Map<BlockPos, BlockState> s0 = snap(mc, LO, HI.m_7918_(20, 0, 0));
        send(new PlaceVegetationPacket(new BlockPos(0, 65, 3), 1L, 0));
        Map<BlockPos, BlockState> s1 = snap(mc, LO, HI.m_7918_(20, 0, 0));
        // A second target 20 columns over, so the two placements touch different cells and s1 and
        // s2 differ.
        send(new PlaceVegetationPacket(new BlockPos(20, 65, 3), 2L, 0));
        Map<BlockPos, BlockState> s2 = snap(mc, LO, HI.m_7918_(20, 0, 0));
        assertNotEquals(s0, s1);
        assertNotEquals(s1, s2);
        send(new UndoPacket());
        assertEquals(s1, snap(mc, LO, HI.m_7918_(20, 0, 0)));
        send(new UndoPacket());
        assertEquals(s0, snap(mc, LO, HI.m_7918_(20, 0, 0)));
        // A third undo with the history empty leaves the world at s0.
        send(new UndoPacket());
        assertEquals(s0, snap(mc, LO, HI.m_7918_(20, 0, 0)));

        // The same tree one block over: its trunk replaces the first crown's leaves, so its entry
        // holds leaves that an undo after the next login would write if the history were kept.
        send(new PlaceVegetationPacket(new BlockPos(0, 65, 3), 1L, 0));
        send(new PlaceVegetationPacket(new BlockPos(1, 65, 3), 1L, 0));
        // Disconnecting and starting again on the same folder ends the server, which also ends the
        // player's history.
        mc.disconnect();
        mc = GameHarness.start(dir);
        Map<BlockPos, BlockState> fresh = snap(mc, LO, HI);
        assertEquals(s0, snap(mc, LO, HI.m_7918_(20, 0, 0)), "the world is fresh per server start");
        send(new UndoPacket());
        // The undo after the new login must change nothing in the box.
        assertEquals(fresh, snap(mc, LO, HI));
    }

    @Test
    void j10ChoiceIsSavedAndComesBackAtTheNextLogin() {
        GameHarness.start(dir);
        // The client values are read right after send, so the server reports the stored choice
        // back within those two ticks.
        send(new SetPresetPacket("evnedor:palm", false, 2));
        assertEquals("evnedor:palm", ClientSettings.presetId);
        assertFalse(ClientSettings.randomVariation);
        assertEquals(2, ClientSettings.variationIndex);

        // Overwritten locally so that only the server's saved settings can bring palm back at the
        // next login.
        ClientSettings.apply("evnedor:oak_tall", true, 0);
        Minecraft.getInstance().disconnect();
        GameHarness.start(dir);
        assertEquals("evnedor:palm", ClientSettings.presetId);
        assertFalse(ClientSettings.randomVariation);
        assertEquals(2, ClientSettings.variationIndex);
        // The saved data file under the world's data folder, which is what carries the choice
        // across the restart.
        assertTrue(Files.exists(dir.resolve("saves/world/data/evnedor_player_settings.dat")));
    }

    @Test
    void j11DataPackPresetsLoadOnReloadAndBadFilesAreSkipped() throws IOException {
        Minecraft mc = GameHarness.start(dir);
        Path pack = dir.resolve("saves/world/datapacks/test");
        Path presets = pack.resolve("data/evnedor/flora_presets");
        Files.createDirectories(presets);
        Files.writeString(pack.resolve("pack.mcmeta"), "{\"pack\":{\"pack_format\":15,\"description\":\"test\"}}");
        Files.writeString(presets.resolve("test_good.json"),
                "{\"category\":\"small\",\"type\":\"small\",\"icon\":\"minecraft:fern\"}");
        // Differs from the good file only by the missing type key, so a preset without a type must
        // be skipped without stopping the rest of the load.
        Files.writeString(presets.resolve("test_bad.json"), "{\"category\":\"small\",\"icon\":\"minecraft:fern\"}");
        ResourceLocation good = new ResourceLocation("evnedor", "test_good");
        // Before the reload the pack's preset is absent: data packs written after start load only
        // on reload.
        assertFalse(PresetLoader.getAll().containsKey(good));

        mc.getSingleplayerServer().reloadResources();
        assertTrue(PresetLoader.getAll().containsKey(good));
        // A preset giving no variations key still counts one variation.
        assertEquals(1, PresetLoader.getAll().get(good).variations());
        assertFalse(PresetLoader.getAll().containsKey(new ResourceLocation("evnedor", "test_bad")));
        // The shipped presets must survive the reload next to the pack's.
        for (String id : SHIPPED)
            assertTrue(PresetLoader.getAll().containsKey(new ResourceLocation("evnedor", id)), id);
    }
}
