// Stand-in for Architectury's NetworkManager: each payload goes through its codec into a netty buffer and
// back, and the other side's receiver runs with the receiving side's player (client and integrated server
// share this process; a dedicated server has no client to deliver to).
package dev.architectury.networking;

import io.netty.buffer.Unpooled;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class NetworkManager {
    private static final Map<Side, Map<CustomPacketPayload.Type<?>, Receiver<?>>> RECEIVERS = new EnumMap<>(Side.class);

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        RECEIVERS.computeIfAbsent(side, s -> new HashMap<>()).put(type, new Receiver<>(codec, receiver));
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(Side.S2C, payload, Minecraft.clientOf(player));
    }

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(Side.C2S, payload, Minecraft.getInstance().serverPlayer());
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Side side, CustomPacketPayload payload, Player receiver) {
        Receiver<T> target = (Receiver<T>) RECEIVERS.getOrDefault(side, Map.of()).get(payload.type());
        if (target == null) throw new IllegalStateException("No " + side + " receiver for " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        target.codec().encode(buf, (T) payload);
        T received = target.codec().decode(buf);
        if (receiver != null) target.receiver().receive(received, new PacketContext(receiver));
    }

    private record Receiver<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
    }

    public enum Side {
        S2C, C2S
    }

    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    /** The receiving side's player; queued work runs at once, on the one thread this host has. */
    public record PacketContext(Player getPlayer) {
        public void queue(Runnable task) {
            task.run();
        }
    }
}
