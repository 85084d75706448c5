/*
 * Plays each client job through real mouse and keyboard input from GameHarness, then reads the
 * result from the preview state, the open screen, rendered outlines or frame pixels, or the
 * server's blocks and per-player settings. expectedPreview reruns VegetationPlacer into a
 * BufferSink with the preview's own origin, preset, seed and rotation, so outlines are compared
 * cell for cell with the generator. BrushClientState and ClientPreviewState are static and live
 * across tests in the same JVM, which is why they are reset before each one. Widgets are found by
 * the end of their label and clicked through GUI coordinates.
 */
package com.evnedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnedor.GameHarness;
import com.evnedor.client.gui.BrushScreen;
import com.evnedor.client.gui.FloraBuilderScreen;
import com.evnedor.client.gui.RadialMenuScreen;
import com.evnedor.client.preview.ClientPreviewState;
import com.evnedor.registry.ModItems;
import com.evnedor.server.BufferSink;
import com.evnedor.server.PlayerSettings;
import com.evnedor.server.VegetationPlacer;

import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test per client job (J3..J8): input through Robot only, then the world, screens and client state are read. */
class ClientJobsTest {
    /** The free cell above the ground the harness aims at (eye 66.62, pitch 40, facing south). */
    private static final BlockPos AIMED = new BlockPos(0, 65, 2);

    /**
     * Rotation must start at 0 because the J3 wheel steps count from it; selected presets are
     * cleared as well as the corners so J8's set check starts empty.
     */
    @BeforeEach
    void resetClientState() {
        BrushClientState.clear();
        BrushClientState.selectedPresets.clear();
        ClientPreviewState.rotation = 0;
    }

    // ---- helpers ----

    private static ServerPlayer serverPlayer(Minecraft mc) { return mc.getSingleplayerServer().getPlayerList().getPlayers().get(0); }
    /**
     * Server-side level used for snapshots and ground checks, independent of client sync.
     */
    private static ServerLevel overworld(Minecraft mc) { return mc.getSingleplayerServer().m_129783_(); }

    /** The blocks outlined in a fresh frame (camera-relative boxes moved back by the eye). */
    private static Set<BlockPos> outlinedBlocks(Minecraft mc) {
        // Renders first so mc.outlines holds this frame's boxes and not an older frame's.
        mc.renderFrame();
        Vec3 eye = mc.player.getEyePosition(1f);
        Set<BlockPos> out = new HashSet<>();
        for (AABB b : mc.outlines)
            out.add(new BlockPos((int) Math.floor(b.minX + eye.f_82479_), (int) Math.floor(b.minY + eye.f_82480_), (int) Math.floor(b.minZ + eye.f_82481_)));
        return out;
    }

    /** What VegetationPlacer places for the preview's current origin, preset, seed and rotation. */
    private static Map<BlockPos, String> expectedPreview() {
        BufferSink sink = new BufferSink();
        // Uses the client's preset cache, the same source the preview draws from.
        VegetationPlacer.place(sink, ClientPreviewState.origin, ClientPresetCache.find(ClientSettings.presetId),
                ClientPreviewState.seed, ClientPreviewState.rotation);
        Map<BlockPos, String> m = new HashMap<>();
        // States are turned into text so these maps compare the same way as snapshot's.
        sink.blocks.forEach((p, s) -> m.put(p, s.toString()));
        return m;
    }

    /**
     * The first child whose text ends with the label wins, so labels with a prefix before the name
     * still match.
     */
    private static AbstractWidget widget(Minecraft mc, String label) {
        for (AbstractWidget w : mc.screen.children())
            if (w.getMessage().getString().endsWith(label)) return w;
        throw new AssertionError("no widget '" + label + "' on " + mc.screen);
    }

    private static void clickWidget(Minecraft mc, String label) {
        AbstractWidget w = widget(mc, label);
        // A widget's size is not exposed; buttons here are at least 20x20, so aim 10 in from the corner.
        GameHarness.moveTo(w.m_252754_() + 10, w.m_252907_() + 10);
        GameHarness.leftClick();
    }

    /** The states of the server's blocks in a box around the aimed ground. */
    private static Map<BlockPos, String> snapshot(Minecraft mc) {
        Map<BlockPos, String> m = new HashMap<>();
        // x -12..12, y 60..90, z -8..14: 25 x 31 x 23 = 17825 cells around the aimed ground.
        for (int x = -12; x <= 12; x++) for (int y = 60; y <= 90; y++) for (int z = -8; z <= 14; z++) {
            BlockPos p = new BlockPos(x, y, z);
            m.put(p, overworld(mc).m_8055_(p).toString());
        }
        return m;
    }

    private static Set<BlockPos> changed(Map<BlockPos, String> before, Map<BlockPos, String> after) {
        Set<BlockPos> out = new HashSet<>();
        // Visits the keys of after and compares state text; a key missing from before counts as
        // changed.
        after.forEach((p, st) -> { if (!st.equals(before.get(p))) out.add(p); });
        return out;
    }

    // ---- J3 ----

    @Test
    void j3_wandPreviewFollowsAimSeedAndRotation() {
        Minecraft mc = GameHarness.start();
        GameHarness.holdWand();
        GameHarness.ticks(2);
        // The harness pose (eye 66.62, pitch 40, facing south) puts the origin on the first free
        // cell above the ground.
        assertEquals(AIMED, ClientPreviewState.origin);
        assertFalse(overworld(mc).m_8055_(AIMED.m_6630_(-1)).m_60795_(), "origin sits on the aimed ground");
        Set<BlockPos> first = outlinedBlocks(mc);
        assertFalse(first.isEmpty());
        // Outlines must match the generator's cells exactly, neither more nor fewer.
        assertEquals(expectedPreview().keySet(), first);

        long seed = ClientPreviewState.seed;
        // R rolls a new seed; the outlines change and still match the generator for that seed.
        GameHarness.type(KeyEvent.VK_R);
        assertNotEquals(seed, ClientPreviewState.seed);
        Set<BlockPos> rolled = outlinedBlocks(mc);
        assertNotEquals(first, rolled);
        assertEquals(expectedPreview().keySet(), rolled);

        GameHarness.press(KeyEvent.VK_ALT);
        GameHarness.wheel(1);   // one notch down: 0 -> 3
        assertEquals(3, ClientPreviewState.rotation);
        assertEquals(expectedPreview().keySet(), outlinedBlocks(mc));
        GameHarness.wheel(-1);  // one notch up: 3 -> 0
        assertEquals(0, ClientPreviewState.rotation);
        // A notch up from 0 gives 1, so each notch adds or takes one and wraps between 0 and 3.
        GameHarness.wheel(-1);
        assertEquals(1, ClientPreviewState.rotation);
        GameHarness.release(KeyEvent.VK_ALT);
        GameHarness.wheel(-1);
        GameHarness.wheel(1);
        assertEquals(1, ClientPreviewState.rotation, "the wheel without Alt leaves the rotation");

        // Right-click with the wand opens the builder screen.
        GameHarness.rightClick();
        assertInstanceOf(FloraBuilderScreen.class, mc.screen);
        assertTrue(outlinedBlocks(mc).isEmpty(), "an open screen clears the preview");
    }

    // ---- J4 ----

    @Test
    void j4_leftClickPlacesWhatThePreviewShowed() {
        Minecraft mc = GameHarness.start();
        GameHarness.holdWand();
        GameHarness.ticks(2);
        Set<BlockPos> shown = outlinedBlocks(mc);
        assertEquals(expectedPreview().keySet(), shown);
        long seed = ClientPreviewState.seed;
        Map<BlockPos, String> before = snapshot(mc);

        GameHarness.leftClick();
        // Waits up to 100 ticks for the target cell to be filled, since the click travels to the
        // server as a packet.
        GameHarness.tickUntil(() -> !overworld(mc).m_8055_(AIMED).m_60795_());
        // Where the generator sets a cell twice the world keeps the first (only replaceable cells
        // are written) and the preview the last, so the cells are compared, not their states.
        assertEquals(shown, changed(before, snapshot(mc)), "the server placed the previewed cells");
        // A fresh seed after placing means the next preview differs from what was just placed.
        assertNotEquals(seed, ClientPreviewState.seed, "the preview gets a new seed after placing");
    }

    // ---- J5 ----

    @Test
    void j5_floraBuilderSelectsPresetUndoesAndCloses() {
        Minecraft mc = GameHarness.start();
        GameHarness.holdWand();
        GameHarness.ticks(2);
        // Set before the click so the placed tree includes cells written twice, which the later
        // undo must also restore.
        ClientPreviewState.seed = 9;  // this seed's oak writes two cells twice (leaves, then log)
        Map<BlockPos, String> before = snapshot(mc);
        GameHarness.leftClick();
        GameHarness.tickUntil(() -> !overworld(mc).m_8055_(AIMED).m_60795_());
        assertFalse(changed(before, snapshot(mc)).isEmpty());

        GameHarness.rightClick();
        assertInstanceOf(FloraBuilderScreen.class, mc.screen);
        assertFalse(widget(mc, "Trees").f_93623_, "the active tab is disabled");
        assertTrue(widget(mc, "Nature").f_93623_);
        clickWidget(mc, "Nature");
        assertFalse(widget(mc, "Nature").f_93623_);
        assertTrue(widget(mc, "Trees").f_93623_);
        clickWidget(mc, "Oak Bush");
        // Selection is confirmed on the server's per-player settings, not only on the client.
        GameHarness.tickUntil(() -> PlayerSettings.get(serverPlayer(mc)).presetId.equals("evnedor:oak_bush"));
        assertEquals("evnedor:oak_bush", PlayerSettings.get(serverPlayer(mc)).presetId);

        clickWidget(mc, "Undo");
        // Waits until the target cell is air again before comparing the whole box.
        GameHarness.tickUntil(() -> overworld(mc).m_8055_(AIMED).m_60795_());
        assertEquals(Set.of(), changed(before, snapshot(mc)), "Undo restores the placed blocks");

        // Clicking the button toggles the setting; its label shows ON before the click.
        clickWidget(mc, "Random variation: ON");
        clickWidget(mc, "Done");
        assertNull(mc.screen);
        // Closing with Done sends the toggle; the server value is polled because it arrives a few
        // ticks later.
        GameHarness.tickUntil(() -> !PlayerSettings.get(serverPlayer(mc)).randomVariation);
        assertFalse(PlayerSettings.get(serverPlayer(mc)).randomVariation, "the toggle reaches the server");
    }

    // ---- J6 ----

    @Test
    void j6_radialMenuPicksHoveredCategoryOnRelease() {
        Minecraft mc = GameHarness.start();
        GameHarness.holdWand();
        GameHarness.ticks(2);
        // The first preset of the category; the assert that follows makes sure the later pick is a
        // real change.
        String natureFirst = ClientPresetCache.presetsIn("nature").get(0).id().toString();
        assertNotEquals(natureFirst, PlayerSettings.get(serverPlayer(mc)).presetId);

        // The menu stays open while V is held; releasing V picks what the cursor is over.
        GameHarness.press(KeyEvent.VK_V);
        assertInstanceOf(RadialMenuScreen.class, mc.screen);
        // Categories sit 60 degrees apart starting from the top (-90); index 2 gives 30 degrees,
        // so radius 95 from (320,180) lands at (402,227).
        double a = Math.toRadians(-90 + 60 * 2);  // "nature" is index 2
        GameHarness.moveTo(320 + (int) (Math.cos(a) * 95), 180 + (int) (Math.sin(a) * 95));
        GameHarness.release(KeyEvent.VK_V);
        GameHarness.tickUntil(() -> PlayerSettings.get(serverPlayer(mc)).presetId.equals(natureFirst));
        assertEquals(natureFirst, PlayerSettings.get(serverPlayer(mc)).presetId);
        assertNull(mc.screen);

        GameHarness.press(KeyEvent.VK_V);
        assertInstanceOf(RadialMenuScreen.class, mc.screen);
        // Index 1 is at -30 degrees: 95 x cos gives 82 and 95 x sin gives -47, hence (402,133).
        GameHarness.moveTo(320 + 82, 180 - 47);  // over "trees" (index 1); Escape must not pick it
        GameHarness.type(KeyEvent.VK_ESCAPE);
        assertNull(mc.screen);
        // V is released after Escape has closed the menu, so the release must not pick anything
        // either.
        GameHarness.release(KeyEvent.VK_V);
        GameHarness.ticks(5);
        assertEquals(natureFirst, PlayerSettings.get(serverPlayer(mc)).presetId);
        // The client copy also keeps the earlier choice, so nothing reached either side.
        assertEquals(natureFirst, ClientSettings.presetId);
    }

    // ---- J7 ----

    /** Where the second corner is aimed: turned south-east and flatter, the ray meets the ground at (7.1, 64, 4.3). */
    private static final BlockPos SECOND = new BlockPos(7, 65, 4);

    private static void ctrlLeftClick() {
        GameHarness.press(KeyEvent.VK_CONTROL);
        GameHarness.leftClick();
        GameHarness.release(KeyEvent.VK_CONTROL);
    }

    /**
     * Only the view turns; the position set by hold stays, so the ray in SECOND's comment starts
     * from the same eye.
     */
    private static void aimAtSecond(Minecraft mc) {
        mc.player.setYRot(-60);
        mc.player.setXRot(12);
    }

    @Test
    void j7_brushCornersAndSelectionBox() {
        Minecraft mc = GameHarness.start();
        GameHarness.hold(ModItems.FLORA_BRUSH.get());
        GameHarness.ticks(2);
        // Ctrl with left-click sets the first corner; a plain left-click sets the second.
        ctrlLeftClick();
        assertEquals(AIMED, BrushClientState.point1);
        assertNull(BrushClientState.point2);
        // The overlay text repeats the corner's coordinates as three comma-separated integers.
        assertEquals("Point 1 set: 0, 65, 2", mc.gui.getOverlayMessage().getString());
        assertTrue(outlinedBlocks(mc).isEmpty(), "no box with one corner");

        aimAtSecond(mc);
        GameHarness.leftClick();
        assertEquals(SECOND, BrushClientState.point2);
        assertEquals(AIMED, BrushClientState.point1);
        assertEquals("Point 2 set: 7, 65, 4", mc.gui.getOverlayMessage().getString());

        mc.renderFrame();
        Vec3 eye = mc.player.getEyePosition(1f);
        // Corners (0,65,2) and (7,65,4) give x 0..8 and z 2..5, y runs from the ground layer 64 up
        // to 73, and each side is padded by 0.005.
        double[] want = {-0.005, 63.995, 1.995, 8.005, 73.005, 5.005};
        assertTrue(mc.outlines.stream().anyMatch(b -> {
            double[] got = {b.minX + eye.f_82479_, b.minY + eye.f_82480_, b.minZ + eye.f_82481_, b.maxX + eye.f_82479_, b.maxY + eye.f_82480_, b.maxZ + eye.f_82481_};
            // A tolerance of 1e-6 absorbs the floating-point error from adding the eye position
            // back.
            for (int i = 0; i < 6; i++) if (Math.abs(got[i] - want[i]) > 1e-6) return false;
            return true;
        }), "selection box in " + mc.outlines);
    }

    // ---- J8 ----

    /** Pixels of the warning's red (0xFF5555) in the frame's band where BrushScreen draws it. */
    private static int warningPixels(Minecraft mc) {
        // Counts over GUI rows 248..261 doubled to frame rows; a red channel above 0xD0 and green
        // and blue under 0x70 catch 0xFF5555 with some room for blending.
        mc.renderFrame();
        int n = 0;
        for (int y = 2 * 248; y < 2 * 262; y++) for (int x = 0; x < Minecraft.WIDTH; x++) {
            int rgb = mc.frame.getRGB(x, y);
            if ((rgb >> 16 & 0xFF) > 0xD0 && (rgb >> 8 & 0xFF) < 0x70 && (rgb & 0xFF) < 0x70) n++;
        }
        return n;
    }

    @Test
    void j8_brushScreenFillsOnlyWithBothCorners() {
        Minecraft mc = GameHarness.start();
        GameHarness.hold(ModItems.FLORA_BRUSH.get());
        GameHarness.ticks(2);
        Map<BlockPos, String> before = snapshot(mc);

        // With the brush a tap of V opens its screen, unlike the wand's radial menu, which needs V
        // held.
        GameHarness.type(KeyEvent.VK_V);
        assertInstanceOf(BrushScreen.class, mc.screen);
        clickWidget(mc, "Oak Bush");
        assertEquals(Set.of("evnedor:oak_bush"), BrushClientState.selectedPresets);
        // Fill with no corners must keep the screen, show the warning and leave the world
        // unchanged.
        clickWidget(mc, "Fill");
        assertInstanceOf(BrushScreen.class, mc.screen, "Fill without corners keeps the screen open");
        assertTrue(warningPixels(mc) > 20, "the missing-corner warning is shown");
        assertEquals(Set.of(), changed(before, snapshot(mc)));
        GameHarness.type(KeyEvent.VK_ESCAPE);
        assertNull(mc.screen);

        ctrlLeftClick();
        aimAtSecond(mc);
        GameHarness.leftClick();
        assertEquals(AIMED, BrushClientState.point1);
        assertEquals(SECOND, BrushClientState.point2);
        GameHarness.type(KeyEvent.VK_V);
        assertInstanceOf(BrushScreen.class, mc.screen);
        // With both corners set, no pixel in the band may show the warning red.
        assertEquals(0, warningPixels(mc), "no warning with both corners");
        clickWidget(mc, "Fill");
        // A fill that goes through closes the screen and clears both corners.
        assertNull(mc.screen);
        assertFalse(BrushClientState.hasBoth());
        GameHarness.ticks(5);
        // Checks for at least one change between the corners' columns, x 0..7 and z 2..4, after
        // giving the server five ticks.
        assertTrue(changed(before, snapshot(mc)).stream().anyMatch(p -> p.m_123341_() >= 0 && p.m_123341_() <= SECOND.m_123341_()
                && p.m_123343_() >= AIMED.m_123343_() && p.m_123343_() <= SECOND.m_123343_()), "the fill changed blocks inside the corners");
    }
}
