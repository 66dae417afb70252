/*
 * Asks the server to withdraw a number of coins for a given slot, using the same "slot,amount"
 * text format as the deposit payload. On the server, apply parses both integers on the game thread
 * and passes them, with the sending player, to CoinUtil.withdrawCoins. Unlike the deposit handler,
 * it leaves the cursor stack unchanged.
 */
package uk.co.altemex.coin.packet;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import uk.co.altemex.coin.CoinUtil;

public class SendCoinWithdrawPacket implements CustomPacketPayload {

    public static final Type<SendCoinWithdrawPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("dotcoinmod", "send_coin_withdraw"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SendCoinWithdrawPacket> CODEC = StreamCodec.of((
        (buf, value) -> value.encode(buf)), buf -> new SendCoinWithdrawPacket(buf));

    public final String data;

    public SendCoinWithdrawPacket(FriendlyByteBuf buffer) {
        this.data = buffer.readUtf();
    }

    public SendCoinWithdrawPacket(int slot, int amount) {
        // Slot 2 and amount 10 give "2,10". A negative value keeps its minus sign and parses back
        // to the same number.
        data = slot + "," + amount;
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeUtf(this.data);
    }

    public static void apply(SendCoinWithdrawPacket packet, NetworkManager.PacketContext context) {
            context.queue(() -> {
                // Only the first two parts are read, so extra comma-separated parts are ignored.
                // Fewer than two parts throws an exception.
                String[] dataSplit = packet.data.split(",");
                int slot = Integer.parseInt(dataSplit[0]);
                int amount = Integer.parseInt(dataSplit[1]);
                CoinUtil.withdrawCoins(context.getPlayer(), slot, amount);
            });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
