/*
 * Wraps one int for sending through a Netty ByteBuf, where it takes four bytes.
 */
package uk.co.altemex.coin.packet;

import io.netty.buffer.ByteBuf;

public class SendCoinConversionRatePacket {
	public final int data;
	
	/**
	 * Decoding reads exactly one int, mirroring encode, so both sides must keep the same layout.
	 */
	public SendCoinConversionRatePacket(ByteBuf buf) {
		data = buf.readInt();
	}
	
	public SendCoinConversionRatePacket(int data) {
		this.data = data;
	}
	
	public void encode(ByteBuf buf) {
		buf.writeInt(data);
	}
}
