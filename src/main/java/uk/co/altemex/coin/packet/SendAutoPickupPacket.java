/*
 * Carries the client's auto-pickup choice to the server as a one-character string, "1" or "0", and
 * stores it on the player who sent it. The boolean constructor and encode run on the sending side.
 * The codec's decoder and apply run on the server, where apply parses the digit and passes it to
 * the player's setAutoPickup on the game thread.
 */
package uk.co.altemex.coin.packet;

import dev.architectury.networking.NetworkManager;

import java.nio.charset.Charset;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import uk.co.altemex.coin.entity.PlayerEntityExtension;

public class SendAutoPickupPacket implements CustomPacketPayload {

    public static final Type<SendAutoPickupPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("dotcoinmod", "send_auto_pickup"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SendAutoPickupPacket> CODEC = StreamCodec.of((
        (buf, value) -> value.encode(buf)), buf -> new SendAutoPickupPacket(buf));

    public final String data;

    public SendAutoPickupPacket(FriendlyByteBuf buf) {
        // Reads exactly one byte, matching the single character that encode writes with no length
        // prefix. Both sides use the platform default charset.
        this.data = buf.readCharSequence(1, Charset.defaultCharset()).toString();
    }

    public SendAutoPickupPacket(boolean enabled) {
        this.data = enabled ? "1" : "0";
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeCharSequence(this.data, Charset.defaultCharset());
    }

    public static void apply(SendAutoPickupPacket packet, NetworkManager.PacketContext context) {
            // queue moves the player update off the network thread onto the game thread.
            context.queue(() -> {
                // The data holds no comma, so split returns one element and dataSplit[0] is the
                // whole digit; for example "1" becomes setAutoPickup(1).
                String[] dataSplit = packet.data.split(",");
                ((PlayerEntityExtension) context.getPlayer()).setAutoPickup(Integer.parseInt(dataSplit[0]));
            });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
