/*
 * Carries a single int, set to 1 by the no-argument constructor and written to and read back from
 * a Netty buffer as four bytes.
 */
package uk.co.altemex.coin.packet;

import io.netty.buffer.ByteBuf;

public class SendOpenCuriosPacket
{
    public final int data;

    public SendOpenCuriosPacket(final ByteBuf buffer)
    {
        data = buffer.readInt();
    }

    public SendOpenCuriosPacket()
    {
        data = 1;
    }

    public void encode(ByteBuf buffer)
    {
        buffer.writeInt(data);
    }
}
