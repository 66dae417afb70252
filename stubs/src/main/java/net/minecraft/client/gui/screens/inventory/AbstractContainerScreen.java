// Stand-in for Minecraft's AbstractContainerScreen: a menu's screen, its image centred in the window.
package net.minecraft.client.gui.screens.inventory;

import dev.architectury.event.events.client.ClientGuiEvent;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth;
    protected int imageHeight;
    protected int leftPos;
    protected int topPos;
    protected int inventoryLabelY;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public T getMenu() { return menu; }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    public abstract void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

    @Override
    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Only the background and Architectury's background event run; Minecraft's also draws
        // slots, labels, the carried item and tooltips.
        extractBackground(graphics, mouseX, mouseY, partialTick);
        ClientGuiEvent.RENDER_CONTAINER_BACKGROUND.invoker().render(this, graphics, mouseX, mouseY, partialTick);
    }
}
