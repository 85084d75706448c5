/*
 * Lets the player choose which cached presets the area brush fills with, and tune terrain, ground
 * cover, density and spacing. Every button edits a static field of BrushClientState and then calls
 * rebuild, which discards and recreates all widgets so labels show the new values. Fill sends one
 * FillAreaPacket with both corners and all settings, then clears the corners and closes. render
 * draws value readouts at the same row offsets that rebuild uses for the buttons.
 */
package com.evnedor.client.gui;

import com.evnedor.client.BrushClientState;
import com.evnedor.client.ClientPresetCache;
import com.evnedor.network.FillAreaPacket;
import com.evnedor.network.ModNetwork;
import com.evnedor.preset.PresetData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Area-brush picker. Fixed-height list (no categories) with a small up/down
 * scroll pair on the right. Terrain shaping, ground cover, density and spacing
 * are adjusted with +/- buttons below the list.
 */
public class BrushScreen extends Screen {

    /**
     * Index of the first visible preset row. It is an instance field, so each newly opened screen
     * starts at the top of the list.
     */
    private int scrollOffset = 0;
    private static final int MAX_VISIBLE = 6;

    public BrushScreen() {
        super(Component.translatable("screen.evnedor.brush"));
    }

    @Override
    protected void init() {
        super.init();
        rebuild();
    }

    private void rebuild() {
        clearWidgets();
        // The left edge of every column sits 220 pixels left of centre; the preset rows, scroll
        // buttons and +/- groups are placed as offsets from it.
        int rowX = this.width / 2 - 220;
        List<PresetData> all = new ArrayList<>();
        // Presets are flattened in the cache's category order, so a list index here means nothing
        // outside this screen.
        for (String cat : ClientPresetCache.categories()) all.addAll(ClientPresetCache.presetsIn(cat));

        int top = 40;
        int y = top;
        // For example, with 10 presets and offset 5, end is min(10, 11) = 10, so rows 5 to 9 are
        // drawn. If the cache has shrunk below the offset, no rows are drawn.
        int end = Math.min(all.size(), scrollOffset + MAX_VISIBLE);
        for (int i = scrollOffset; i < end; i++) {
            PresetData p = all.get(i);
            String id = p.id().toString();
            boolean selected = BrushClientState.selectedPresets.contains(id);
            Component label = Component.literal(selected ? "✔ " : "☐ ")
                    .append(Component.translatable("preset.evnedor." + p.id().getPath()));
            Button btn = Button.builder(label, b -> {
                if (BrushClientState.selectedPresets.contains(id)) BrushClientState.selectedPresets.remove(id);
                else BrushClientState.selectedPresets.add(id);
                // Rebuilding redraws the check mark immediately after a toggle.
                rebuild();
            }).bounds(rowX, y, 340, 20).build();
            this.addRenderableWidget(btn);
            // Rows are 22 pixels apart, so six rows span y = 40 to 172.
            y += 22;
        }

        // Up / down scroll buttons stacked on the right of the list.
        if (all.size() > MAX_VISIBLE) {
            this.addRenderableWidget(Button.builder(Component.literal("▲"), b -> {
                if (scrollOffset > 0) { scrollOffset--; rebuild(); }
            }).bounds(rowX + 350, top, 20, 20).build());
            this.addRenderableWidget(Button.builder(Component.literal("▼"), b -> {
                // Scrolling stops once the last preset is visible. For example, 8 presets give a
                // maximum offset of 2.
                if (scrollOffset + MAX_VISIBLE < all.size()) { scrollOffset++; rebuild(); }
            }).bounds(rowX + 350, top + 110, 20, 20).build());
        }

        // Action row at the bottom (Reset / Fill / Done), density + spacing row above it.
        int actionY = this.height - 30;
        // The three bottom rows sit 28 pixels apart, measured from the bottom edge. render repeats
        // the offsets -86 and -58, so both places must change together.
        int botY = this.height - 58;

        // Terrain / ground cover row above the density + spacing row.
        int optY = this.height - 86;

        // Terrain shaping with +/-.
        this.addRenderableWidget(Button.builder(
                Component.literal("Terrain: " + (BrushClientState.terrainEnabled ? "ON" : "OFF")),
                b -> { BrushClientState.terrainEnabled = !BrushClientState.terrainEnabled; rebuild(); })
                .bounds(rowX, optY, 120, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("-"), b -> {
            // Amplitude moves in whole steps within 1 to 6.
            BrushClientState.terrainAmplitude = Math.max(1.0, BrushClientState.terrainAmplitude - 1.0);
            rebuild();
        }).bounds(rowX + 125, optY, 20, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("+"), b -> {
            BrushClientState.terrainAmplitude = Math.min(6.0, BrushClientState.terrainAmplitude + 1.0);
            rebuild();
        }).bounds(rowX + 148, optY, 20, 20).build());

        // Ground cover toggle + density (+/-).
        this.addRenderableWidget(Button.builder(
                Component.literal("Cover: " + (BrushClientState.groundCoverEnabled ? "ON" : "OFF")),
                b -> { BrushClientState.groundCoverEnabled = !BrushClientState.groundCoverEnabled; rebuild(); })
                .bounds(rowX + 230, optY, 120, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("-"), b -> {
            // Ground-cover density moves in 0.05 steps within 0.05 to 1.0, and the readout rounds
            // it to two decimals.
            BrushClientState.groundCoverDensity = Math.max(0.05f, BrushClientState.groundCoverDensity - 0.05f);
            rebuild();
        }).bounds(rowX + 355, optY, 20, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("+"), b -> {
            BrushClientState.groundCoverDensity = Math.min(1.0f, BrushClientState.groundCoverDensity + 0.05f);
            rebuild();
        }).bounds(rowX + 378, optY, 20, 20).build());

        // Density (+/-) — sits below the terrain/cover row.
        this.addRenderableWidget(Button.builder(Component.literal("-"), b -> {
            // Brush density uses the same 0.05 to 1.0 range and step as ground cover.
            BrushClientState.density = Math.max(0.05f, BrushClientState.density - 0.05f);
            rebuild();
        }).bounds(rowX + 115, botY, 20, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("+"), b -> {
            BrushClientState.density = Math.min(1.0f, BrushClientState.density + 0.05f);
            rebuild();
        }).bounds(rowX + 140, botY, 20, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("-"), b -> {
            // Minimum spacing stays within 1 to 15.
            BrushClientState.minSpacing = Math.max(1, BrushClientState.minSpacing - 1);
            rebuild();
        }).bounds(rowX + 345, botY, 20, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("+"), b -> {
            BrushClientState.minSpacing = Math.min(15, BrushClientState.minSpacing + 1);
            rebuild();
        }).bounds(rowX + 368, botY, 20, 20).build());

        // Reset clears only the preset selection; corners and the numeric settings stay as they
        // are.
        this.addRenderableWidget(Button.builder(Component.translatable("button.evnedor.reset"), b -> {
            BrushClientState.selectedPresets.clear();
            rebuild();
        }).bounds(this.width / 2 - 220, actionY, 140, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("button.evnedor.fill"), b -> doFill())
                .bounds(this.width / 2 - 70, actionY, 140, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(this.width / 2 + 80, actionY, 140, 20).build());
    }

    private void doFill() {
        // Without both corners or at least one selected preset, Fill does nothing and the screen
        // stays open.
        if (!BrushClientState.hasBoth() || BrushClientState.selectedPresets.isEmpty()) return;
        List<ResourceLocation> ids = new ArrayList<>();
        // Selections were stored as id.toString(), so they parse back into the same
        // ResourceLocation.
        for (String s : BrushClientState.selectedPresets) ids.add(new ResourceLocation(s));
        ModNetwork.CHANNEL.sendToServer(new FillAreaPacket(
                BrushClientState.point1, BrushClientState.point2,
                ids, BrushClientState.density, BrushClientState.minSpacing,
                BrushClientState.terrainEnabled, BrushClientState.terrainAmplitude,
                new ResourceLocation(BrushClientState.terrainTopBlock),
                new ResourceLocation(BrushClientState.terrainFillerBlock),
                BrushClientState.groundCoverEnabled, BrushClientState.groundCoverDensity));
        // Only the corners are cleared, so the next fill needs two new clicks, while the selection
        // and settings carry over.
        BrushClientState.clear();
        this.onClose();
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        // Background and text are drawn first, and super.render then draws the widgets on top.
        this.renderBackground(g);
        g.drawCenteredString(this.font, this.title, this.width / 2, 20, 0xFFFFFF);

        int rowX = this.width / 2 - 220;
        int optY = this.height - 86;
        int botY = this.height - 58;

        // Value readouts next to the +/- buttons.
        g.drawString(this.font, "Amp: " + (int) BrushClientState.terrainAmplitude, rowX + 175, optY + 6, 0xFFFFFF);
        g.drawString(this.font, String.format("%.2f", BrushClientState.groundCoverDensity), rowX + 402, optY + 6, 0xFFFFFF);
        g.drawString(this.font, Component.translatable("label.evnedor.density",
                String.format("%.2f", BrushClientState.density)), rowX, botY + 6, 0xFFFFFF);
        g.drawString(this.font, Component.translatable("label.evnedor.spacing",
                BrushClientState.minSpacing), rowX + 170, botY + 6, 0xFFFFFF);

        // The red hint stays visible until both corners are set, which is also the condition Fill
        // checks.
        if (!BrushClientState.hasBoth()) {
            g.drawCenteredString(this.font, Component.translatable("brush.evnedor.no_points"),
                    this.width / 2, this.height - 110, 0xFF5555);
        }

        super.render(g, mx, my, pt);
    }

    /**
     * Returning false keeps the game running behind the screen.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
