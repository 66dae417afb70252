/*
 * Asks the server to deposit coins from one of the player's inventory slots into their coin store.
 * The sender builds "slot,amount" text; for example, slot 5 and amount 32 give "5,32", which is
 * written as a UTF string. On the server, apply splits the text back into two integers, empties
 * the player's cursor stack, and calls CoinUtil.depositCoins on the game thread.
 */
package uk.co.altemex.coin.packet;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import uk.co.altemex.coin.CoinUtil;

public class SendCoinDepositPacket implements CustomPacketPayload {

    public static final Type<SendCoinDepositPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("dotcoinmod", "send_coin_deposit"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SendCoinDepositPacket> CODEC = StreamCodec.of((
        (buf, value) -> value.encode(buf)), buf -> new SendCoinDepositPacket(buf));

    public final String data;

    public SendCoinDepositPacket(FriendlyByteBuf buffer) {
        // readUtf pairs with writeUtf in encode, which writes a length prefix before the text.
        this.data = buffer.readUtf();
    }

    public SendCoinDepositPacket(int slot, int amount) {
        data = slot + "," + amount;
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeUtf(this.data);
    }

    public static void apply(SendCoinDepositPacket packet, NetworkManager.PacketContext context) {
            context.queue(() -> {
                String[] dataSplit = packet.data.split(",");
                int slot = Integer.parseInt(dataSplit[0]);
                // Text with no comma leaves only one element, so this index throws
                // ArrayIndexOutOfBoundsException. A part that is not a number throws
                // NumberFormatException.
                int amount = Integer.parseInt(dataSplit[1]);
                Player sender = context.getPlayer();
                // Empties the stack held on the menu cursor before depositCoins runs. The cleared
                // stack is not put anywhere in this handler.
                sender.containerMenu.setCarried(ItemStack.EMPTY);
                CoinUtil.depositCoins(sender, slot, amount);
            });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
