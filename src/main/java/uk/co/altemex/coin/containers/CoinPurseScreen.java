/*
 * Client screen for a BagContainer opened as a coin purse; it matches CoinBagScreen except that it
 * draws the coin_purse texture from dotcoinmod.
 */
package uk.co.altemex.coin.containers;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

public class CoinPurseScreen extends ContainerScreen<BagContainer> {

    ResourceLocation background = new ResourceLocation("dotcoinmod", "textures/gui/coin_purse.png");

    public CoinPurseScreen(final BagContainer container, final PlayerInventory inv, final ITextComponent title) {
        super(container, inv, title);
    }

    /**
     * func_230446_a_ is drawn before the superclass render and func_230459_a_ after it, so the
     * last call ends up on top of the slots.
     */
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        this.func_230446_a_(matrixStack);
        super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
        this.func_230459_a_(matrixStack, mouseX, mouseY);
    }

    protected void func_230450_a_(MatrixStack matrixStack, float partialTicks, int x, int y) {
        this.field_230706_i_.func_110434_K().func_110577_a(this.background);
        // The origin is half the spare space on each axis; with field_230709_l_ at 300 and
        // getYSize at 166, yStart is (300 - 166) / 2 = 67, and xStart is found the same way.
        int xStart = (this.field_230708_k_ - this.getXSize()) / 2;
        int yStart = (this.field_230709_l_ - this.getYSize()) / 2;
        this.func_238463_a_(matrixStack, xStart, yStart, 0.0F, 0.0F, this.getXSize(), this.getYSize(), 256, 256);
    }

}
