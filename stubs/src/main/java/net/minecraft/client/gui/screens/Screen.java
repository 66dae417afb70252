// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Screen {
    public final Component title;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() { }

    /**
     * Draws nothing, where Minecraft's Screen renders its widgets.
     */
    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) { }
}
