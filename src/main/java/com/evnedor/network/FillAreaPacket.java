/*
 * Carries a client's area-fill request and turns it into block writes on the server. encode and
 * decode move the fields in one fixed order. handle queues work that resolves the preset ids and,
 * if enabled, reshapes terrain. It then picks surface columns inside the p1–p2 rectangle, thins
 * them by minSpacing, adds ground cover if enabled and places a random preset at each kept spot.
 * All writes go through one ServerBlockSink, whose snapshot is pushed to UndoHistory so UndoPacket
 * can revert the whole fill in one step.
 */
package com.evnedor.network;

import com.evnedor.preset.PresetData;
import com.evnedor.preset.PresetLoader;
import com.evnedor.server.GroundCoverGenerator;
import com.evnedor.server.ServerBlockSink;
import com.evnedor.server.TerrainGenerator;
import com.evnedor.server.UndoHistory;
import com.evnedor.server.VegetationPlacer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server: execute an area fill.
 * Optionally carries terrain shaping parameters.
 * Optionally carries ground cover parameters.
 */
public class FillAreaPacket {

    /** Widest side, in blocks, of an area the server fills; every column is scanned on its thread. */
    private static final int MAX_SIDE = 256;

    /**
     * Opposite corners of the fill rectangle; only their x and z bound the scanned columns, and
     * they may come in either order.
     */
    public final BlockPos       p1;
    public final BlockPos       p2;
    /**
     * Preset ids to pick from; handle drops any id that PresetLoader does not know.
     */
    public final List<ResourceLocation> presetIds;
    /**
     * Each column is kept only when its draw from rnd does not exceed this value.
     */
    public final float          density;
    /**
     * Least horizontal distance between kept spots, compared squared; 0 or 1 keeps every
     * candidate, since distinct columns are at least 1 apart.
     */
    public final int            minSpacing;

    // Terrain
    public final boolean          terrainEnabled;
    /**
     * Passed unchanged to TerrainGenerator.generate, and encoded even when terrainEnabled is
     * false.
     */
    public final double           terrainAmplitude;
    /**
     * Registry ids for the top and filler layers; handle swaps an id that resolves to
     * Blocks.f_50016_ for a fixed default.
     */
    public final ResourceLocation terrainTopBlock;
    public final ResourceLocation terrainFillerBlock;

    // Ground cover
    public final boolean groundCoverEnabled;
    /**
     * Passed to GroundCoverGenerator.generate for every kept spot when groundCoverEnabled is set.
     */
    public final float   groundCoverDensity;

    public FillAreaPacket(BlockPos p1, BlockPos p2, List<ResourceLocation> presetIds,
                          float density, int minSpacing,
                          boolean terrainEnabled, double terrainAmplitude,
                          ResourceLocation terrainTopBlock, ResourceLocation terrainFillerBlock,
                          boolean groundCoverEnabled, float groundCoverDensity) {
        this.p1               = p1;
        this.p2               = p2;
        this.presetIds        = presetIds;
        this.density          = density;
        this.minSpacing       = minSpacing;
        this.terrainEnabled   = terrainEnabled;
        this.terrainAmplitude = terrainAmplitude;
        this.terrainTopBlock  = terrainTopBlock;
        this.terrainFillerBlock = terrainFillerBlock;
        this.groundCoverEnabled = groundCoverEnabled;
        this.groundCoverDensity = groundCoverDensity;
    }

    /**
     * Field order here must match decode read for read; every field is written even when its
     * feature is off, so the layout never varies.
     */
    public static void encode(FillAreaPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.p1);
        buf.m_130064_(msg.p2);
        buf.m_130130_(msg.presetIds.size());
        for (ResourceLocation id : msg.presetIds) buf.m_130085_(id);
        buf.writeFloat(msg.density);
        buf.m_130130_(msg.minSpacing);
        buf.writeBoolean(msg.terrainEnabled);
        buf.writeDouble(msg.terrainAmplitude);
        buf.m_130085_(msg.terrainTopBlock);
        buf.m_130085_(msg.terrainFillerBlock);
        buf.writeBoolean(msg.groundCoverEnabled);
        buf.writeFloat(msg.groundCoverDensity);
    }

    public static FillAreaPacket decode(FriendlyByteBuf buf) {
        BlockPos p1 = buf.m_130135_();
        BlockPos p2 = buf.m_130135_();
        // Count prefix written by encode, followed by that many preset ids.
        int n = buf.m_130242_();
        List<ResourceLocation> ids = new ArrayList<>();
        for (int i = 0; i < n; i++) ids.add(buf.m_130281_());
        float density    = buf.readFloat();
        int minSpacing   = buf.m_130242_();
        boolean tEnabled = buf.readBoolean();
        double  tAmp     = buf.readDouble();
        ResourceLocation tTop    = buf.m_130281_();
        ResourceLocation tFiller = buf.m_130281_();
        boolean gcEnabled = buf.readBoolean();
        float   gcDensity = buf.readFloat();
        return new FillAreaPacket(p1, p2, ids, density, minSpacing,
                tEnabled, tAmp, tTop, tFiller, gcEnabled, gcDensity);
    }

    /**
     * Marks the packet handled at once and does the fill later in the queued task; every early
     * return inside comes before any block write, so a rejected request leaves nothing to undo.
     */
    public void handle(Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // The request ends here if there is no sender or the sender fails m_7500_.
            if (player == null || !player.m_7500_()) return;

            ServerLevel level = player.m_284548_();

            List<PresetData> presets = new ArrayList<>();
            for (ResourceLocation id : presetIds) {
                PresetData p = PresetLoader.getAll().get(id);
                if (p != null) presets.add(p);
            }
            // If none of the requested ids are loaded there is nothing to place, so terrain and
            // ground cover are skipped as well.
            if (presets.isEmpty()) return;

            int minX = Math.min(p1.m_123341_(), p2.m_123341_());
            int maxX = Math.max(p1.m_123341_(), p2.m_123341_());
            int minZ = Math.min(p1.m_123343_(), p2.m_123343_());
            int maxZ = Math.max(p1.m_123343_(), p2.m_123343_());
            // Rejected before any scan: corners at x=0 and x=255 span 256 columns and pass, while
            // x=0 and x=256 differ by 256 and are refused.
            if (maxX - minX >= MAX_SIDE || maxZ - minZ >= MAX_SIDE) return;

            // Local random seeded from a value taken from level.f_46441_; every column draw,
            // preset pick, seed and rotation below comes from it in a fixed order.
            RandomSource rnd =
                    RandomSource.m_216335_(level.f_46441_.m_188505_());

            ServerBlockSink sink = new ServerBlockSink(level);

            // ── Terrain ───────────────────────────────────────────────────────────
            if (terrainEnabled) {
                Block topB = BuiltInRegistries.f_256975_.m_7745_(terrainTopBlock);
                Block fillerB =
                        BuiltInRegistries.f_256975_.m_7745_(terrainFillerBlock);
                // An id that resolves to Blocks.f_50016_ is replaced by a fixed default, so
                // neither layer is ever f_50016_.
                if (topB  == Blocks.f_50016_)
                    topB = Blocks.f_50440_;
                if (fillerB == Blocks.f_50016_)
                    fillerB = Blocks.f_50493_;

                // Takes its own seed from level.f_46441_ rather than from rnd, and writes through
                // the shared sink.
                TerrainGenerator.generate(
                        level, p1, p2, terrainAmplitude, level.f_46441_.m_188505_(),
                        topB, fillerB, sink);
            }

            // ── Find grass positions and thin by minSpacing ───────────────────────
            List<BlockPos> candidates = new ArrayList<>();

            // Scans x in the outer loop and z in the inner one; this order decides which candidate
            // wins in the spacing pass below.
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    if (rnd.m_188500_() > density) continue;

                    BlockPos groundPos = findGrass(level, x, z);
                    if (groundPos == null) continue;

                    // Each column adds at most one candidate, so the list holds no duplicate
                    // columns.
                    BlockPos surfacePos = groundPos.m_7494_().m_7949_();
                    candidates.add(surfacePos);
                }
            }

            // Enforce minimum spacing
            int minSpacingSq = minSpacing * minSpacing;
            List<BlockPos> filtered = new ArrayList<>();
            // Greedy thinning checks each candidate against the spots already kept, so earlier
            // ones win. With minSpacing 3 (squared 9) and (0,0) kept, a spot at (2,2) gives 8 < 9
            // and is dropped, while (3,0) gives 9 and is kept.
            for (BlockPos c : candidates) {
                boolean tooClose = false;
                for (BlockPos f : filtered) {
                    int dx = c.m_123341_() - f.m_123341_();
                    int dz = c.m_123343_() - f.m_123343_();
                    if (dx * dx + dz * dz < minSpacingSq) { tooClose = true; break; }
                }
                if (!tooClose) filtered.add(c);
            }

            // ── Ground cover, placed before vegetation ────────────────────────────
            if (groundCoverEnabled) {
                // Runs over the thinned spots only, so ground cover follows the same spacing as
                // the vegetation.
                for (BlockPos surfPos : filtered) {
                    GroundCoverGenerator.generate(
                            level, surfPos, 3, groundCoverDensity, rnd, sink);
                }
            }

            // ── Place vegetation ──────────────────────────────────────────────────
            for (BlockPos surfacePos : filtered) {
                // Preset index comes from rnd with presets.size() as its argument, then the seed
                // and rotation draws follow; rot passes 4, matching the 0–3 rotation range used by
                // PlaceVegetationPacket.
                PresetData preset = presets.get(rnd.m_188503_(presets.size()));
                long seed = rnd.m_188505_();
                int rot   = rnd.m_188503_(4);
                VegetationPlacer.place(sink, surfacePos, preset, seed, rot);
            }

            // Push to undo history
            if (!sink.snapshot.isEmpty()) {
                // Pushed only when the fill recorded writes, so an empty fill never takes up an
                // undo step.
                UndoHistory.push(player, sink.snapshot);
            }
        });
        ctx.setPacketHandled(true);
    }

    /**
     * Scans downward from the top, skipping air and tagged blocks; returns the first
     * grass or dirt block with free space above, or null otherwise.
     */
    private static BlockPos findGrass(ServerLevel level, int x, int z) {
        // Scans from one below m_151558_ down to just above m_141937_; the bottom cell itself is
        // never tested.
        int topY    = level.m_151558_() - 1;
        int bottomY = level.m_141937_();
        for (int y = topY; y > bottomY; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            // A column is given up on entirely as soon as one of its cells fails m_46749_.
            if (!level.m_46749_(pos)) return null;
            BlockState bs = level.m_8055_(pos);
            // Cells matching m_60795_ or tag f_13035_ are passed over; the first other cell
            // decides the whole column.
            if (bs.m_60795_() || bs.m_204336_(BlockTags.f_13035_)) continue;
            if (bs.m_60713_(Blocks.f_50440_) || bs.m_204336_(BlockTags.f_144274_)) {
                BlockPos above = pos.m_7494_();
                BlockState aboveState = level.m_8055_(above);
                // That cell is accepted only when the cell above it matches m_60795_ or m_247087_;
                // otherwise the column yields nothing.
                if (aboveState.m_60795_() || aboveState.m_247087_())
                    return pos;
                return null;
            }
            // Any other first non-skipped cell also ends the scan with null.
            return null;
        }
        return null;
    }
}
