// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.slf4j.LoggerFactory;

public class LocalPlayer extends Player {
    public LocalPlayer(UUID uuid) { super(uuid); }

    /** To the action bar when actionBar is true, else to the chat (the log). */
    public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar) Minecraft.getInstance().gui.setOverlayMessage(message, false);
        else LoggerFactory.getLogger("Chat").info(message.getString());
    }
}
