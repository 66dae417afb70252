package uk.co.altemex.coin.packet;

import dev.architectury.networking.NetworkChannel;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class PacketHandler {

    public static final NetworkChannel CHANNEL = NetworkChannel.create(new ResourceLocation("dotcoinmod", "networking_channel"));

    public static void register() {
        CHANNEL.register(SendCoinInventoryPacket.class, SendCoinInventoryPacket::encode, SendCoinInventoryPacket::new, SendCoinInventoryPacket::apply);
        CHANNEL.register(SendCoinWithdrawPacket.class, SendCoinWithdrawPacket::encode, SendCoinWithdrawPacket::new, SendCoinWithdrawPacket::apply);
        CHANNEL.register(SendCoinDepositPacket.class, SendCoinDepositPacket::encode, SendCoinDepositPacket::new, SendCoinDepositPacket::apply);
        CHANNEL.register(SendAutoPickupPacket.class, SendAutoPickupPacket::encode, SendAutoPickupPacket::new, SendAutoPickupPacket::apply);
        CHANNEL.register(SendServerCoinConfigPacket.class, SendServerCoinConfigPacket::encode, SendServerCoinConfigPacket::new, SendServerCoinConfigPacket::apply);
    }

    public static void sendToClient(Object message, Player player) {
        CHANNEL.sendToPlayer((ServerPlayer) player, message);
    }

    public static void sendToServer(Object message) {
        CHANNEL.sendToServer(message);
    }

}
