/*
 * Carries the sender's preset id and variation settings from server to client, where the queued
 * task hands them to ClientSettings.apply. SetPresetPacket sends it after storing the values,
 * using the same string, boolean, int layout.
 */
package com.evnedor.network;

import com.evnedor.client.ClientSettings;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: sync the player's current preset/variation selection
 * to the client-side ClientSettings.
 */
public class SyncSettingsPacket {

    public final String  presetId;
    public final boolean randomVariation;
    public final int     variationIndex;

    public SyncSettingsPacket(String presetId, boolean randomVariation, int variationIndex) {
        this.presetId        = presetId;
        this.randomVariation = randomVariation;
        this.variationIndex  = variationIndex;
    }

    public static void encode(SyncSettingsPacket msg, FriendlyByteBuf buf) {
        // decode reads the fields back in this same order.
        buf.m_130070_(msg.presetId);
        buf.writeBoolean(msg.randomVariation);
        buf.m_130130_(msg.variationIndex);
    }

    public static SyncSettingsPacket decode(FriendlyByteBuf buf) {
        return new SyncSettingsPacket(buf.m_130277_(), buf.readBoolean(), buf.m_130242_());
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> ClientSettings.apply(presetId, randomVariation, variationIndex));
        ctx.setPacketHandled(true);
    }
}
