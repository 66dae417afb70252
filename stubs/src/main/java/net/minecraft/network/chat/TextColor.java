// Stand-in for Minecraft's TextColor.
package net.minecraft.network.chat;

public record TextColor(int getValue) {
    public static final TextColor WHITE = new TextColor(0xFFFFFF);
}
