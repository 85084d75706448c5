/*
 * Stores the sender's chosen preset id and variation settings in PlayerSettings and calls m_77762_
 * on the level's PlayerSettingsData. It then replies with a SyncSettingsPacket carrying the same
 * three values. Its wire layout matches SyncSettingsPacket field for field.
 */
package com.evnedor.network;

import com.evnedor.server.PlayerSettings;
import com.evnedor.server.PlayerSettingsData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server: update the player's selected preset and variation settings.
 * Saved into PlayerSettingsData and sent back to the player via SyncSettingsPacket.
 */
public class SetPresetPacket {

    public final String  presetId;
    public final boolean randomVariation;
    public final int     variationIndex;

    public SetPresetPacket(String presetId, boolean randomVariation, int variationIndex) {
        this.presetId        = presetId;
        this.randomVariation = randomVariation;
        this.variationIndex  = variationIndex;
    }

    public static void encode(SetPresetPacket msg, FriendlyByteBuf buf) {
        // Written as string, boolean, int, the same order decode reads them in.
        buf.m_130070_(msg.presetId);
        buf.writeBoolean(msg.randomVariation);
        buf.m_130130_(msg.variationIndex);
    }

    public static SetPresetPacket decode(FriendlyByteBuf buf) {
        return new SetPresetPacket(buf.m_130277_(), buf.readBoolean(), buf.m_130242_());
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // Only a missing sender stops the update; the id is stored as given, and
            // PlaceVegetationPacket parses it later.
            if (player == null) return;

            PlayerSettings s = PlayerSettings.get(player);
            s.presetId        = presetId;
            s.randomVariation = randomVariation;
            s.variationIndex  = variationIndex;
            PlayerSettingsData.get(player.m_284548_()).m_77762_();

            // Echo the new settings back to the client
            ModNetwork.CHANNEL.sendTo(
                    new SyncSettingsPacket(presetId, randomVariation, variationIndex),
                    player.f_8906_.f_9742_,
                    NetworkDirection.PLAY_TO_CLIENT);
        });
        ctx.setPacketHandled(true);
    }
}
