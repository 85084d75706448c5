/*
 * Forge event hooks that tie the mod to the server lifecycle. On logout a player's undo history is
 * cleared. PresetLoader is registered as a reload listener so presets reload with data. On login
 * the player is sent the preset list and then their stored settings.
 */
package com.evnedor.server;

import com.evnedor.network.ModNetwork;
import com.evnedor.network.SyncSettingsPacket;
import com.evnedor.preset.PresetLoader;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;

@Mod.EventBusSubscriber(modid = "evnedor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ServerEvents {

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops the undo history kept for this player, so it doesn't outlive the session.
        UndoHistory.clear(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onAddReloadListener(AddReloadListenerEvent event) {
        event.addListener(new PresetLoader());
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only ServerPlayer entities are synced; the preset list packet is queued before the
        // settings packet.
        if (event.getEntity() instanceof ServerPlayer player) {
            SyncHelper.sendPresetList(player);
            PlayerSettings ps = PlayerSettings.get(player);
            ModNetwork.CHANNEL.sendTo(
                    new SyncSettingsPacket(ps.presetId, ps.randomVariation, ps.variationIndex),
                    player.f_8906_.f_9742_,
                    NetworkDirection.PLAY_TO_CLIENT
            );
        }
    }
}
