// Part of the Minecraft stand-in: lets FriendlyByteBuf wrap a netty ByteBuf as the game's does
// (netty's WrappedByteBuf has a package-private type and a protected constructor).
package io.netty.buffer;

public class FriendlyByteBufBase extends WrappedByteBuf {
    protected FriendlyByteBufBase(ByteBuf source) {
        super(source);
    }
}
