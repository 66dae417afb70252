// Stand-in for Minecraft's Font: every character 6 pixels wide, as the game's digits are.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
