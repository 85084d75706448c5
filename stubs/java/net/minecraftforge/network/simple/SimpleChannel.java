// Stand-in of Forge 47 for EvneDor, not the real Forge.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries registered messages between the client and the integrated server: each message is
 * encoded into bytes with its index, decoded on the other side and handed to its consumer there.
 */
public class SimpleChannel {
    private record Codec<M>(int index, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                            Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byClass = new HashMap<>();
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, index, direction);
    }

    public int messageCount() { return byIndex.size(); }

    public <M> void sendToServer(M message) {
        Connection connection = Minecraft.getInstance().getConnection();
        // With no connection the message is dropped without error, unlike Forge, which fails on
        // the missing connection.
        if (connection != null) deliver(message, NetworkDirection.PLAY_TO_SERVER, connection.player(), connection.server());
    }

    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        deliver(message, direction, null, connection.client());
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender, Executor receiver) {
        Codec<M> codec = (Codec<M>) byClass.get(message.getClass());
        if (codec == null || codec.direction() != direction)
            throw new IllegalArgumentException("No " + direction + " message " + message.getClass() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(codec.index());
        codec.encoder().accept(message, buf);
        // The bytes never leave the process: decoding and the consumer run as one task on the
        // receiver's executor, where Forge sends them over the connection to the other side.
        receiver.execute(() -> {
            Codec<M> in = (Codec<M>) byIndex.get(buf.m_130242_());
            M decoded = in.decoder().apply(buf);
            NetworkEvent.Context ctx = new NetworkEvent.Context(sender, receiver);
            in.consumer().accept(decoded, () -> ctx);
        });
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int index, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            Codec<M> codec = new Codec<>(index, direction, encoder, decoder, consumer);
            channel.byClass.put(type, codec);
            channel.byIndex.put(index, codec);
        }
    }
}
