// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.network;

import java.util.concurrent.Executor;

import net.minecraft.server.level.ServerPlayer;

/** The link between the one client and the integrated server; nothing crosses once it is closed. */
public class Connection {
    private final Executor client, server;
    private ServerPlayer player;
    private boolean open = true;

    public Connection(Executor client, Executor server) {
        this.client = client;
        this.server = server;
    }

    public Executor client() { return open ? client : r -> {}; }
    public Executor server() { return open ? server : r -> {}; }
    public ServerPlayer player() { return player; }
    public void setPlayer(ServerPlayer player) { this.player = player; }
    public void disconnect() { open = false; }
}
