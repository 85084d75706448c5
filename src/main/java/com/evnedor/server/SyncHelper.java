/*
 * Sends one player every loaded preset in a single packet, copying each preset's id, category,
 * type, icon, variations and params into an entry. ServerEvents calls it on login.
 */
package com.evnedor.server;

import com.evnedor.network.ModNetwork;
import com.evnedor.network.SyncPresetListPacket;
import com.evnedor.preset.PresetLoader;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;

public final class SyncHelper {
    public static void sendPresetList(ServerPlayer player) {
        List<SyncPresetListPacket.Entry> list = new ArrayList<>();
        // Entry order follows the iteration order of PresetLoader.getAll.
        PresetLoader.getAll().forEach((id, data) ->
                list.add(new SyncPresetListPacket.Entry(id, data.category(), data.type(), data.icon(), data.variations(), data.params()))
        );
        ModNetwork.CHANNEL.sendTo(
                new SyncPresetListPacket(list),
                player.f_8906_.f_9742_,
                NetworkDirection.PLAY_TO_CLIENT
        );
    }
}
