package uk.co.altemex.coin.packet;

import dev.architectury.networking.NetworkManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;

import uk.co.altemex.coin.CoinUtil;

public class SendCoinWithdrawPacket {

    public final String data;

    public SendCoinWithdrawPacket(FriendlyByteBuf buffer) {
        this.data = buffer.m_130277_();
    }

    public SendCoinWithdrawPacket(int slot, int amount) {
        data = slot + "," + amount;
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130070_(this.data);
    }

    public void apply(Supplier<NetworkManager.PacketContext> context) {
        if (context.get().getEnv() == Dist.DEDICATED_SERVER) {
            context.get().queue(() -> {
                String[] dataSplit = data.split(",");
                int slot = Integer.parseInt(dataSplit[0]);
                int amount = Integer.parseInt(dataSplit[1]);
                CoinUtil.withdrawCoins(context.get().getPlayer(), slot, amount);
            });
        }
    }

}
