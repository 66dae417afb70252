/*
 * Renders the pouch menu's background, 176 pixels wide and PouchMenu.IMAGE_HEIGHT tall, centred on
 * screen. It layers three textures from the menu: a base, an overlay tinted with the menu's
 * colour, and an untinted overlay drawn last so it sits on top.
 */
package uk.co.altemex.coin.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import uk.co.altemex.coin.menu.PouchMenu;

public class PouchScreen extends AbstractContainerScreen<PouchMenu> {

    public PouchScreen(PouchMenu menu, Inventory inv, Component title) {
        super(menu, inv, title, 176, PouchMenu.IMAGE_HEIGHT);
        this.inventoryLabelY = 74;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        // Keeps the low 24 RGB bits and forces alpha to full, e.g. 0x80123456 becomes 0xFF123456,
        // so the tint is always opaque.
        int color = 0xFF000000 | (menu.getColor() & 0xFFFFFF);

        g.blit(
                RenderPipelines.GUI_TEXTURED,
                menu.getTexture(),
                x, y,
                0f, 0f,
                imageWidth, imageHeight,
                256, 256
        );
        g.blit(
                RenderPipelines.GUI_TEXTURED,
                menu.getOverlayTexture(),
                x, y,
                0f, 0f,
                imageWidth, imageHeight,
                256, 256,
                color
        );
        g.blit(
                RenderPipelines.GUI_TEXTURED,
                menu.getUntintedOverlayTexture(),
                x, y,
                0f, 0f,
                imageWidth, imageHeight,
                256, 256
        );
    }
}
