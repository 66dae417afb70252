package uk.co.altemex.coin.packet;

import dev.architectury.networking.NetworkManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;

import uk.co.altemex.coin.CoinUtil;

public class SendCoinDepositPacket {

    public final String data;

    public SendCoinDepositPacket(FriendlyByteBuf buffer) {
        this.data = buffer.m_130277_();
    }

    public SendCoinDepositPacket(int slot, int amount) {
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
                Player sender = context.get().getPlayer();
                sender.f_36096_.m_142503_(ItemStack.f_41583_);
                CoinUtil.depositCoins(sender, slot, amount);
            });
        }
    }

}
