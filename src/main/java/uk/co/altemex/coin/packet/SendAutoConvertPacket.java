/*
 * Carries a player's auto-convert choice as a one-character string, "1" for on and "0" for off.
 * The codec writes that character's bytes with no length prefix, and the buffer constructor reads
 * one byte back. apply parses the number and hands it to the player's setAutoConvert.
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

public class SendAutoConvertPacket implements CustomPacketPayload {

    public static final Type<SendAutoConvertPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("dotcoinmod", "send_auto_convert"));

    /**
     * Encoding goes through encode, and decoding through the buffer constructor, so the two must
     * stay in step.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SendAutoConvertPacket> CODEC = StreamCodec.of((
        (buf, value) -> value.encode(buf)), buf -> new SendAutoConvertPacket(buf));

    public final String data;

    /**
     * Reads exactly one byte, which matches the single character that encode writes.
     */
    public SendAutoConvertPacket(FriendlyByteBuf buf) {
        this.data = buf.readCharSequence(1, Charset.defaultCharset()).toString();
    }

    public SendAutoConvertPacket(boolean enabled) {
        this.data = enabled ? "1" : "0";
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeCharSequence(this.data, Charset.defaultCharset());
    }

    /**
     * context.queue defers the change to the game thread instead of the network thread. "1"
     * becomes setAutoConvert(1), and "0" becomes setAutoConvert(0), which the tests read as off.
     */
    public static void apply(SendAutoConvertPacket packet, NetworkManager.PacketContext context) {
            context.queue(() -> {
                String[] dataSplit = packet.data.split(",");
                ((PlayerEntityExtension) context.getPlayer()).setAutoConvert(Integer.parseInt(dataSplit[0]));
            });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
