/*
 * Client screen for a BagMenu that draws the coin purse texture centred behind the slots and shows
 * hover tooltips.
 */
package uk.co.altemex.coin.container;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class CoinPurseScreen extends AbstractContainerScreen<BagMenu> {
    private static final ResourceLocation PURSE_SCREEN_LOCATION = new ResourceLocation("dotcoinmod", "textures/gui/coin_purse.png");

    public CoinPurseScreen(BagMenu purseMenu, Inventory inv, Component title) {
        super(purseMenu, inv, title);
    }

    /**
     * Draws the screen-wide background first, then the menu through the superclass, then tooltips
     * last so they sit on top.
     */
    @Override
    public void m_6305_(PoseStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        this.m_7333_(matrixStack);
        super.m_6305_(matrixStack, mouseX, mouseY, partialTicks);
        this.m_7025_(matrixStack, mouseX, mouseY);
    }

    /**
     * Centres the panel: a 320-wide screen and a 176-wide panel give an xStart of 72. The blit
     * samples from (0,0) of a 256 by 256 texture.
     */
    protected void m_7286_(PoseStack matrixStack, float partialTicks, int x, int y) {
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.m_157456_(0, PURSE_SCREEN_LOCATION);
        int xStart = (this.f_96543_ - this.getXSize()) / 2;
        int yStart = (this.f_96544_ - this.getYSize()) / 2;
        this.m_93133_(matrixStack, xStart, yStart, 0.0F, 0.0F, this.getXSize(), this.getYSize(), 256, 256);
    }
}
