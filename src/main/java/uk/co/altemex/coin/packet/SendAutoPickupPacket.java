package uk.co.altemex.coin.packet;

import dev.architectury.networking.NetworkManager;

import java.nio.charset.Charset;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;

import uk.co.altemex.coin.entity.PlayerEntityExtension;

public class SendAutoPickupPacket {

    public final String data;

    public SendAutoPickupPacket(FriendlyByteBuf buf) {
        this.data = buf.readCharSequence(1, Charset.defaultCharset()).toString();
    }

    public SendAutoPickupPacket(boolean bool) {
        this.data = bool ? "1" : "0";
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeCharSequence(this.data, Charset.defaultCharset());
    }

    public void apply(Supplier<NetworkManager.PacketContext> context) {
        if (context.get().getEnv() == Dist.DEDICATED_SERVER) {
            context.get().queue(() -> {
                String[] dataSplit = data.split(",");
                ((PlayerEntityExtension) context.get().getPlayer()).setAutoPickup(Integer.parseInt(dataSplit[0]));
            });
        }
    }
}
