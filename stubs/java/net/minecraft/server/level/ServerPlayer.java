// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_;
    private final ServerLevel level;

    public ServerPlayer(UUID uuid, ServerLevel level, Connection connection) {
        super(uuid);
        this.level = level;
        this.f_8906_ = new ServerGamePacketListenerImpl(connection);
    }

    public ServerLevel m_284548_() { return level; }

    /** Changes the game mode here and, as the game's packet does, on the client player. */
    @Override
    public void setGameMode(GameType type) {
        super.setGameMode(type);
        f_8906_.f_9742_.client().execute(() -> Minecraft.getInstance().player.setGameMode(type));
    }
}
