/*
 * Sends a player's seventeen coin counts from the server to the client, where they are kept in
 * static fields on CoinUtil. The Player constructor reads the counts from the player's CoinData
 * and joins them with commas. encode and the buffer constructor carry that text as a
 * length-prefixed UTF string. On the client thread, apply splits the text and assigns each
 * position to its own field, so both sides must keep the same index order.
 */
package uk.co.altemex.coin.packet;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.entity.CoinData;
import uk.co.altemex.coin.entity.PlayerEntityExtension;

public class SendCoinInventoryPacket implements CustomPacketPayload {

    public static final Type<SendCoinInventoryPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("dotcoinmod", "send_coin_inventory"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SendCoinInventoryPacket> CODEC = StreamCodec.of((
        (buf, value) -> value.encode(buf)), buf -> new SendCoinInventoryPacket(buf));

    public final String data;

    public SendCoinInventoryPacket(FriendlyByteBuf buf) {
        this.data = buf.readUtf();
    }

    public SendCoinInventoryPacket(Player player) {
        CoinData coins = ((PlayerEntityExtension) player).getCoinData();
        // If the player has no coin data, a zeroed CoinData is attached to them. Building this
        // packet can therefore initialise the player's coin store as a side effect.
        if (coins == null) {
            coins = new CoinData();
            // Seventeen zeros, one for each index from 0 to 16 that the data string reads.
            coins.setAll(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            ((PlayerEntityExtension) player).setCoinData(coins);
        }
        // apply maps index 0 to 3 to copper, iron, gold and platinum, index 4 to the token count,
        // and 5 to 16 to tin through topaz. An all-zero store gives seventeen "0" values separated
        // by sixteen commas.
        data = coins.getValue(0) + "," + coins.getValue(1) + "," + coins.getValue(2) + "," + coins.getValue(3) + "," + coins.getValue(4) + "," + coins.getValue(5) + "," + coins.getValue(6) + "," + coins.getValue(7) + "," + coins.getValue(8) + "," + coins.getValue(9) + "," + coins.getValue(10) + "," + coins.getValue(11) + "," + coins.getValue(12) + "," + coins.getValue(13) + "," + coins.getValue(14) + "," + coins.getValue(15) + "," + coins.getValue(16);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeUtf(this.data);
    }

    public static void apply(SendCoinInventoryPacket packet, NetworkManager.PacketContext context) {
            context.queue(() -> {
                String[] dataSplit = packet.data.split(",");
                // Fields are overwritten one at a time. A missing or non-numeric entry throws
                // partway through, leaving the earlier fields already updated.
                CoinUtil.copperCoinClient = Integer.parseInt(dataSplit[0]);
                CoinUtil.ironCoinClient = Integer.parseInt(dataSplit[1]);
                CoinUtil.goldCoinClient = Integer.parseInt(dataSplit[2]);
                CoinUtil.platinumCoinClient = Integer.parseInt(dataSplit[3]);
                
                // Index 4 is the token count. It sits between the four base coins and the twelve
                // other metals and gems.
                CoinUtil.tokenClient = Integer.parseInt(dataSplit[4]);

                CoinUtil.tinCoinClient = Integer.parseInt(dataSplit[5]);
                CoinUtil.nickelCoinClient = Integer.parseInt(dataSplit[6]);    
                CoinUtil.silverCoinClient = Integer.parseInt(dataSplit[7]);    
                CoinUtil.steelCoinClient = Integer.parseInt(dataSplit[8]);    
                CoinUtil.bronzeCoinClient = Integer.parseInt(dataSplit[9]);
                CoinUtil.brassCoinClient = Integer.parseInt(dataSplit[10]);    
                CoinUtil.osmiumCoinClient = Integer.parseInt(dataSplit[11]);
                CoinUtil.diamondCoinClient = Integer.parseInt(dataSplit[12]);    
                CoinUtil.emeraldCoinClient = Integer.parseInt(dataSplit[13]);
                CoinUtil.rubyCoinClient = Integer.parseInt(dataSplit[14]);    
                CoinUtil.sapphireCoinClient = Integer.parseInt(dataSplit[15]);
                CoinUtil.topazCoinClient = Integer.parseInt(dataSplit[16]);     
            });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
