/*
 * Packs four on/off flags, in the order copper, iron, gold, diamond, into a string of "1" and "0"
 * digits that is written to and read from a Netty buffer.
 */
package uk.co.altemex.coin.packet;

import io.netty.buffer.ByteBuf;

import java.nio.charset.Charset;

public class SendCoinDisabledPacket {
    public final String data;

    public SendCoinDisabledPacket(final ByteBuf buffer) {
        // Reads exactly four bytes, so it matches the encoded string only while each digit is one
        // byte in the default charset.
        data = buffer.readCharSequence(4, Charset.defaultCharset()).toString();
    }

    public SendCoinDisabledPacket(boolean useCopper, boolean useIron, boolean useGold, boolean useDiamond) {
        String useCopperString = useCopper ? "1" : "0";
        String useIronString = useIron ? "1" : "0";
        String useGoldString = useGold ? "1" : "0";
        String useDiamondString = useDiamond ? "1" : "0";
        
        // For example, (true, false, false, true) gives "1001".
        this.data = useCopperString + useIronString + useGoldString + useDiamondString;
    }

    public void encode(ByteBuf buffer) {
        buffer.writeCharSequence(data, Charset.defaultCharset());
    }
}
