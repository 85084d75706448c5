/*
 * Requests one vegetation placement at a block position, using the sender's stored preset with a
 * seed and rotation chosen by the client. handle checks the sender, resolves the preset id kept in
 * PlayerSettings, and writes through a fresh ServerBlockSink whose snapshot becomes one undo step.
 */
package com.evnedor.network;

import com.evnedor.preset.PresetData;
import com.evnedor.preset.PresetLoader;
import com.evnedor.server.PlayerSettings;
import com.evnedor.server.ServerBlockSink;
import com.evnedor.server.UndoHistory;
import com.evnedor.server.VegetationPlacer;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server: place vegetation at a single targeted block position
 * using the player's current preset.
 */
public class PlaceVegetationPacket {

    public final BlockPos pos;
    public final long     seed;
    /** Rotation index 0–3 (sent as a byte). */
    public final int      rotation;

    public PlaceVegetationPacket(BlockPos pos, long seed, int rotation) {
        this.pos      = pos;
        this.seed     = seed;
        // Masks to 0–3, so 5 becomes 1 and -1 becomes 3; decode passes the received byte straight
        // to this constructor, so the mask applies to incoming values as well.
        this.rotation = rotation & 3;
    }

    public static void encode(PlaceVegetationPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.writeLong(msg.seed);
        // Fits in one byte because the constructor has already masked it to 0–3.
        buf.writeByte(msg.rotation);
    }

    public static PlaceVegetationPacket decode(FriendlyByteBuf buf) {
        return new PlaceVegetationPacket(
                buf.m_130135_(),
                buf.readLong(),
                buf.readByte());
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // The request ends here if there is no sender or the sender fails m_7500_.
            if (player == null || !player.m_7500_()) return;

            // Load the player's current preset
            PlayerSettings s = PlayerSettings.get(player);
            ResourceLocation presetId;
            try {
                // The stored id is a plain string that SetPresetPacket saves without checking; if
                // the ResourceLocation constructor rejects it, the request ends here.
                presetId = new ResourceLocation(s.presetId);
            } catch (Exception e) {
                return;
            }
            PresetData preset = PresetLoader.getAll().get(presetId);
            if (preset == null) return;

            ServerLevel level = player.m_284548_();
            // The target cell must pass m_46749_ before anything is written.
            if (!level.m_46749_(pos)) return;

            ServerBlockSink sink = new ServerBlockSink(level);
            VegetationPlacer.place(
                    sink, pos, preset, seed, rotation);

            if (!sink.snapshot.isEmpty()) {
                UndoHistory.push(player, sink.snapshot);
            }
        });
        ctx.setPacketHandled(true);
    }
}
