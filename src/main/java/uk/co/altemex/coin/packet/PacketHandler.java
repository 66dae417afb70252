/*
 * Registers a receiver for each of the mod's custom payloads and wraps Architectury's send calls
 * for both directions. registerAll has to run before any of these payloads arrive. Each
 * registration pairs a payload type with its codec and its static apply handler. The side decides
 * where apply runs: S2C receivers run on the client and C2S receivers run on the server, acting
 * for the player who sent the payload.
 */
package uk.co.altemex.coin.packet;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class PacketHandler {

    public static void registerAll() {
        // Two of the six receivers are S2C: this one for coin counts and the one for server
        // config. The other four are C2S requests from the player.
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, SendCoinInventoryPacket.TYPE, SendCoinInventoryPacket.CODEC, SendCoinInventoryPacket::apply);
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, SendCoinWithdrawPacket.TYPE, SendCoinWithdrawPacket.CODEC, SendCoinWithdrawPacket::apply);
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, SendCoinDepositPacket.TYPE, SendCoinDepositPacket.CODEC, SendCoinDepositPacket::apply);
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, SendAutoPickupPacket.TYPE, SendAutoPickupPacket.CODEC, SendAutoPickupPacket::apply);
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, SendAutoConvertPacket.TYPE, SendAutoConvertPacket.CODEC, SendAutoConvertPacket::apply);
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, SendServerCoinConfigS2CPacket.TYPE, SendServerCoinConfigS2CPacket.CODEC, SendServerCoinConfigS2CPacket::apply);
    }

    public static void sendToClient(CustomPacketPayload message, Player player) {
        // The cast requires a server-side player. A client player here throws ClassCastException.
        NetworkManager.sendToPlayer((ServerPlayer) player, message);
    }

    public static void sendToServer(CustomPacketPayload message) {
        NetworkManager.sendToServer(message);
    }

}
