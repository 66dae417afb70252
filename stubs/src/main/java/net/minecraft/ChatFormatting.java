// Stand-in for Minecraft's ChatFormatting: the colours and styles the mod names.
package net.minecraft;

public enum ChatFormatting {
    GOLD, GRAY, YELLOW, WHITE, LIGHT_PURPLE, DARK_GRAY, GREEN, DARK_AQUA, AQUA, RED, BLUE, BOLD
}
