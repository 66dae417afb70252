// Stand-in for Minecraft's creative inventory screen (its image is 195 x 136).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public CreativeModeInventoryScreen(Player player) {
        super(player.inventoryMenu, player.getInventory(), Component.empty(), 195, 136);
    }

    /**
     * Draws nothing, where Minecraft's draws the tab background and scroll bar.
     */
    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) { }
}
