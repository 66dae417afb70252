package uk.co.altemex.coin.packet;

import dev.architectury.networking.NetworkManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.entity.CoinData;
import uk.co.altemex.coin.entity.PlayerEntityExtension;

public class SendCoinInventoryPacket {

    public final String data;

    public SendCoinInventoryPacket(FriendlyByteBuf buf) {
        this.data = buf.m_130277_();
    }

    public SendCoinInventoryPacket(Player player) {
        CoinData coins = ((PlayerEntityExtension) player).getCoinData();
        if (coins == null) {
            coins = new CoinData();
            coins.setAll(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            ((PlayerEntityExtension) player).setCoinData(coins);
        }
        data = coins.getValue(0) + "," + coins.getValue(1) + "," + coins.getValue(2) + "," + coins.getValue(3) + "," + coins.getValue(4) + "," + coins.getValue(5) + "," + coins.getValue(6) + "," + coins.getValue(7) + "," + coins.getValue(8) + "," + coins.getValue(9) + "," + coins.getValue(10) + "," + coins.getValue(11) + "," + coins.getValue(12) + "," + coins.getValue(13) + "," + coins.getValue(14) + "," + coins.getValue(15) + "," + coins.getValue(16);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(this.data);
    }

    public void apply(Supplier<NetworkManager.PacketContext> context) {
        if (context.get().getEnv() == Dist.CLIENT) {
            context.get().queue(() -> {
                String[] dataSplit = data.split(",");
                CoinUtil.copperCoinClient = Integer.parseInt(dataSplit[0]);
                CoinUtil.ironCoinClient = Integer.parseInt(dataSplit[1]);
                CoinUtil.goldCoinClient = Integer.parseInt(dataSplit[2]);
                CoinUtil.platinumCoinClient = Integer.parseInt(dataSplit[3]);
                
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
    }

}
