/*
 * Builds the mod's single SimpleChannel and registers six packet types with their codecs and
 * handlers. A peer is accepted only when its protocol version string equals VERSION exactly.
 * register takes discriminators from a static counter in call order, so client and server must
 * make the same sequence of messageBuilder calls.
 */
package com.evnedor.network;

import com.evnedor.EvneDor;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Registers all network channels / packets for Flora Mode E.
 */
public class ModNetwork {

    /**
     * Changing this string makes peers that still hold the old value refuse the channel, because
     * both accepted-version checks test for equality.
     */
    private static final String VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation("evnedor", "main"))
            .networkProtocolVersion(() -> VERSION)
            .clientAcceptedVersions(version -> VERSION.equals(version))
            .serverAcceptedVersions(version -> VERSION.equals(version))
            .simpleChannel();

    /**
     * Next free discriminator; after register has run once it holds 6, the number of registered
     * packets.
     */
    private static int id = 0;

    /**
     * Discriminators follow the order below: FillAreaPacket 0, SetPresetPacket 1,
     * PlaceVegetationPacket 2, UndoPacket 3, SyncSettingsPacket 4, SyncPresetListPacket 5.
     * Inserting or moving an entry shifts every id after it.
     */
    public static void register() {
        // ── Client → Server ──────────────────────────────────────────────────
        CHANNEL.messageBuilder(FillAreaPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(FillAreaPacket::encode)
                .decoder(FillAreaPacket::decode)
                .consumerMainThread((packet, ctx) -> packet.handle(ctx))
                .add();

        CHANNEL.messageBuilder(SetPresetPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SetPresetPacket::encode)
                .decoder(SetPresetPacket::decode)
                .consumerMainThread((packet, ctx) -> packet.handle(ctx))
                .add();

        CHANNEL.messageBuilder(PlaceVegetationPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(PlaceVegetationPacket::encode)
                .decoder(PlaceVegetationPacket::decode)
                .consumerMainThread((packet, ctx) -> packet.handle(ctx))
                .add();

        CHANNEL.messageBuilder(UndoPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(UndoPacket::encode)
                .decoder(UndoPacket::decode)
                .consumerMainThread((packet, ctx) -> packet.handle(ctx))
                .add();

        // ── Server → Client ──────────────────────────────────────────────────
        CHANNEL.messageBuilder(SyncSettingsPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncSettingsPacket::encode)
                .decoder(SyncSettingsPacket::decode)
                .consumerMainThread((packet, ctx) -> packet.handle(ctx))
                .add();

        CHANNEL.messageBuilder(SyncPresetListPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncPresetListPacket::encode)
                .decoder(SyncPresetListPacket::decode)
                .consumerMainThread((packet, ctx) -> packet.handle(ctx))
                .add();

        // Logs the counter, which reads 6 after the six registrations.
        EvneDor.LOGGER.info("ModNetwork registered {} packets", id);
    }
}
