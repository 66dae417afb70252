/*
 * Client screen for BagMenu that draws the coin bag background texture. It passes the menu, the
 * player inventory and the title to the container screen base. Its drawing override paints the
 * coin_bag.png image so it sits in the middle of the available area.
 */
package uk.co.altemex.coin.container;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import uk.co.altemex.coin.BaseClass;

public class CoinBagScreen extends AbstractContainerScreen<BagMenu> {

    /**
     * Resolves to textures/gui/coin_bag.png under the mod's own namespace.
     */
    private static final ResourceLocation BAG_SCREEN_LOCATION = new ResourceLocation(BaseClass.MODID, "textures/gui/coin_bag.png");

    public CoinBagScreen(BagMenu bagMenu, Inventory inv, Component title) {
        super(bagMenu, inv, title);
    }

    @Override
    public void m_6305_(PoseStack matrixStack, int x, int y, float partialTicks) {
        this.m_7333_(matrixStack);
        super.m_6305_(matrixStack, x, y, partialTicks);
        m_7025_(matrixStack, x, y);
    }

    @Override
    public void m_7286_(PoseStack matrixStack, float partialTicks, int x, int y) {
        RenderSystem.m_157427_(() -> GameRenderer.m_172817_());
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.m_157456_(0, BAG_SCREEN_LOCATION);
        // Halves the spare space on each axis: for example, with f_96543_ at 400 and an X size of
        // 176, xStart is (400 - 176) / 2 = 112.
        int xStart = (this.f_96543_ - this.getXSize()) / 2;
        int yStart = (this.f_96544_ - this.getYSize()) / 2;
        // Copies a getXSize by getYSize region from the top-left corner (0, 0) of the texture to
        // the centered start point.
        this.m_93133_(matrixStack, xStart, yStart, 0, 0, this.getXSize(), this.getYSize(), 256, 256);

    }
}
