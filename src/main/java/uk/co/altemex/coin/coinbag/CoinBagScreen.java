/*
 * Client screen for CoinBagContainer that draws one background texture centred on the screen and
 * leaves slots and items to ContainerScreen.
 */
package uk.co.altemex.coin.coinbag;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

public class CoinBagScreen extends ContainerScreen<CoinBagContainer> {

ResourceLocation background = new ResourceLocation("dotcoinmod","textures/gui/coin_bag.png");

	public CoinBagScreen(CoinBagContainer container, PlayerInventory playerInventory, ITextComponent title) {
		super(container, playerInventory, title);
	}
	
	@Override
	public void func_230430_a_(MatrixStack matrixStack,int mouseX,int mouseY,float partialTicks) {
		// Drawn before super so it sits beneath the container contents.
		this.func_230446_a_(matrixStack);
		super.func_230430_a_(matrixStack,mouseX,mouseY,partialTicks);
		this.func_230459_a_(matrixStack,mouseX,mouseY);
	}
	
	@Override
	protected void func_230450_a_(MatrixStack matrixStack,float partialTicks,int x,int y) {
		this.field_230706_i_.func_110434_K().func_110577_a(background);
		// A 176-wide panel on a 427-wide screen starts at (427 − 176) / 2 = 125, with integer
		// division dropping the half pixel.
		int xStart = (this.field_230708_k_ - this.field_146999_f) / 2;
		int yStart = (this.field_230709_l_ - this.field_147000_g) / 2;
		func_238463_a_(matrixStack,xStart,yStart,0,0,this.field_146999_f,this.field_147000_g,256,256);
	}
}
