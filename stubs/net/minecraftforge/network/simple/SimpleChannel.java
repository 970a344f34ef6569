// Stand-in for Forge.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    public ServerPlayer serverPlayer;
    private final Map<Class<?>, Consumer<Object>> messages = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, message -> {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            encoder.accept(type.cast(message), buf);
            NetworkEvent.Context context = new NetworkEvent.Context(serverPlayer);
            handler.accept(decoder.apply(buf), () -> context);
        });
    }

    public void sendToServer(Object message) {
        // Runs encoder, decoder and handler at once in this process, with serverPlayer as sender,
        // where Forge sends the message to the server.
        messages.get(message.getClass()).accept(message);
    }
}
