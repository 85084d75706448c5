// Stand-in of Forge 47 for EvneDor, not the real Forge.
package net.minecraftforge.network;

import java.util.concurrent.Executor;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** Where a message arrived: the sending player (server side only) and that side's executor. */
    public static class Context {
        private final ServerPlayer sender;
        private final Executor executor;

        public Context(ServerPlayer sender, Executor executor) {
            this.sender = sender;
            this.executor = executor;
        }

        public ServerPlayer getSender() { return sender; }
        /**
         * Forge returns a CompletableFuture here; this returns nothing.
         */
        public void enqueueWork(Runnable work) { executor.execute(work); }
        /** Every message here reaches its consumer, so there is nothing to mark. */
        public void setPacketHandled(boolean handled) {}
    }
}
