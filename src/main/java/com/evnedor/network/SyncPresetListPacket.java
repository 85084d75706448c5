/*
 * Sends the full preset list from server to client and hands it to ClientPresetCache.apply in the
 * client's queued task. Each entry travels as id, category, type, icon, variation count, and its
 * params as JSON text. decode reads the same sequence and parses that text back into a JsonObject.
 */
package com.evnedor.network;

import com.evnedor.client.ClientPresetCache;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: push the full preset list.
 * The client stores it in ClientPresetCache.
 */
public class SyncPresetListPacket {

    /** Compact preset record transferred over the wire. */
    public record Entry(ResourceLocation id, String category, String type,
                        ResourceLocation icon, int variations, JsonObject params) {}

    /**
     * One Gson instance shared by every decode.
     */
    private static final Gson GSON = new Gson();

    /**
     * Entries stay in the order encode wrote them.
     */
    public final List<Entry> entries;

    public SyncPresetListPacket(List<Entry> entries) {
        this.entries = entries;
    }

    public static void encode(SyncPresetListPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entries.size());
        for (Entry e : msg.entries) {
            buf.m_130085_(e.id());
            buf.m_130070_(e.category());
            buf.m_130070_(e.type());
            buf.m_130085_(e.icon());
            buf.m_130130_(e.variations());
            // params is sent as the JSON text that toString produces, and decode parses it back
            // with GSON.
            buf.m_130070_(e.params().toString());
        }
    }

    public static SyncPresetListPacket decode(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        // Sized up front from the count n that was sent.
        List<Entry> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            ResourceLocation id       = buf.m_130281_();
            String           cat      = buf.m_130277_();
            String           type     = buf.m_130277_();
            ResourceLocation iconId   = buf.m_130281_();
            int              vars     = buf.m_130242_();
            // Rebuilds the params object from the text that encode wrote.
            JsonObject       params   = GSON.fromJson(buf.m_130277_(), JsonObject.class);
            list.add(new Entry(id, cat, type, iconId, vars, params));
        }
        return new SyncPresetListPacket(list);
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        // The cache update runs in the queued task, not inside the packet callback itself.
        ctx.enqueueWork(() -> ClientPresetCache.apply(entries));
        ctx.setPacketHandled(true);
    }
}
