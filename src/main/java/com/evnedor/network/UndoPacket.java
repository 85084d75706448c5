/*
 * Asks the server to revert the sender's most recent recorded placement. The packet has no
 * payload. handle pops the latest snapshot list from UndoHistory and writes each recorded old
 * state back into the sender's level.
 */
package com.evnedor.network;

import com.evnedor.server.UndoHistory;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server: undo the player's last recorded placement operation.
 */
public class UndoPacket {

    /**
     * There are no fields, so nothing is written and decode simply makes a new instance.
     */
    public static void encode(UndoPacket msg, FriendlyByteBuf buf) {}

    public static UndoPacket decode(FriendlyByteBuf buf) {
        return new UndoPacket();
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // The request ends here if there is no sender or the sender fails m_7500_.
            if (player == null || !player.m_7500_()) return;

            List<UndoHistory.BlockSnapshot> snapshot =
                    UndoHistory.pop(player);
            // Null means there was nothing to pop, so nothing is changed.
            if (snapshot == null) return;

            ServerLevel level = player.m_284548_();
            // Newest write first, so a cell written twice ends with the state it had before the
            // placement.
            Collections.reverse(snapshot);
            // Example: a cell changed from S0 to S1 and then from S1 to S2 is recorded as (S0,
            // S1); after the reverse, S1 is written and then S0, so the cell ends at S0.
            for (UndoHistory.BlockSnapshot s : snapshot) {
                // Cells that fail m_46749_ are skipped and keep their current state.
                if (!level.m_46749_(s.pos())) continue;
                level.m_7731_(s.pos(), s.oldState(), 3);
            }
        });
        ctx.setPacketHandled(true);
    }
}
