/*
 * Draws one coin slot of the on-screen coin overlay and turns mouse clicks on it into deposit or
 * withdraw requests to the server. The constructor caches the coin's currency id. `render` uses
 * that id to pick the client-side count to show and where the coin icon sits in the overlay
 * texture. `click` reads the stack the player is carrying and sends one packet per handled click.
 * Both methods rely on position and hover state that the clickable base class keeps.
 */
package uk.co.altemex.coin.client.module;

import dev.architectury.event.EventResult;
import dev.architectury.registry.registries.RegistrySupplier;

import java.awt.Rectangle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.ItemStack;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.client.CoinScreenOverlay;
import uk.co.altemex.coin.item.BasicCoin;
import uk.co.altemex.coin.packet.PacketHandler;
import uk.co.altemex.coin.packet.SendCoinDepositPacket;
import uk.co.altemex.coin.packet.SendCoinWithdrawPacket;

public class CoinOverlayModuleSlot extends CoinOverlayModuleClickable {

	/**
	 * Registry handle for the coin item, kept so `click` can compare the carried item against it.
	 */
	private RegistrySupplier<BasicCoin> coin;
	/**
	 * Copied from the coin when the slot is built, so the coin must already be resolvable at that
	 * point; this id picks the branch in `render` and is sent in every packet.
	 */
	private int currencyId = 0;

	public CoinOverlayModuleSlot(Rectangle textureBounds, Rectangle hoverTextureBounds, int hoverTextureOffsetX,
			int hoverTextureOffsetY, int offsetX, int offsetY, RegistrySupplier<BasicCoin> coin) {
		super(textureBounds, hoverTextureBounds, hoverTextureOffsetX, hoverTextureOffsetY, offsetX, offsetY);
		this.coin = coin;
		this.currencyId = coin.get().currencyId;
	}

	@Override
	public void render(GuiGraphicsExtractor graphics) {
		// Draws the slot background first so the icon, hover highlight and number are drawn on top
		// of it.
		CoinScreenOverlay.renderToOverlay(graphics, renderX, renderY, textureBounds);

		// An id outside 0–16 matches no case, so the slot shows "-1" and uses a zero-size icon
		// rectangle at the texture origin.
		int amount = -1;
		int coinTextureX = 0;
		int coinTextureY = 0;
		int coinTextureWidth = 0;
		int coinTextureHeight = 0;
		int coinRenderOffsetX = 0;
		int coinRenderOffsetY = 0;

		switch (this.currencyId) {
			case 0:
				amount = CoinUtil.copperCoinClient;
				coinTextureX = 44;
				coinTextureY = 11;
				coinTextureWidth = 10;
				coinTextureHeight = 10;
				coinRenderOffsetX = 5;
				coinRenderOffsetY = 9;
				break;
			case 1:
				amount = CoinUtil.ironCoinClient;
				coinTextureX = 54;
				coinTextureY = 11;
				coinTextureWidth = 10;
				coinTextureHeight = 10;
				coinRenderOffsetX = 5;
				coinRenderOffsetY = 9;
				break;
			case 2:
				amount = CoinUtil.goldCoinClient;
				coinTextureX = 64;
				coinTextureY = 11;
				coinTextureWidth = 10;
				coinTextureHeight = 10;
				coinRenderOffsetX = 5;
				coinRenderOffsetY = 9;
				break;
			case 3:
				amount = CoinUtil.platinumCoinClient;
				coinTextureX = 74;
				coinTextureY = 11;
				coinTextureWidth = 10;
				coinTextureHeight = 10;
				coinRenderOffsetX = 5;
				coinRenderOffsetY = 9;
				break;
			case 4:
				amount = CoinUtil.tokenClient;
				coinTextureX = 84;
				coinTextureY = 11;
				// The token icon is 14×14 instead of 10×10, so its offset moves back by 2 on each
				// axis to keep the same centre: 3+7 = 5+5 = 10 across, 7+7 = 9+5 = 14 down.
				coinTextureWidth = 14;
				coinTextureHeight = 14;
				coinRenderOffsetX = 3;
				coinRenderOffsetY = 7;
				break;
			case 5:
				amount = CoinUtil.tinCoinClient;
				coinTextureX = 44;
				coinTextureY = 21;
				coinTextureWidth = 10;
				coinTextureHeight = 10;
				coinRenderOffsetX = 5;
				coinRenderOffsetY = 9;
				break;
			case 6:
				amount = CoinUtil.nickelCoinClient;
				coinTextureX = 54;
				coinTextureY = 21;
				coinTextureWidth = 10;
				coinTextureHeight = 10;
				coinRenderOffsetX = 5;
				coinRenderOffsetY = 9;
				break;
			case 7:
				amount = CoinUtil.silverCoinClient;
				coinTextureX = 64;
				coinTextureY = 21;
				coinTextureWidth = 10;
				coinTextureHeight = 10;
				coinRenderOffsetX = 5;
				coinRenderOffsetY = 9;
				break;
			case 8:
				amount = CoinUtil.steelCoinClient;
				coinTextureX = 74;
				coinTextureY = 21;
				coinTextureWidth = 10;
				coinTextureHeight = 10;
				coinRenderOffsetX = 5;
				coinRenderOffsetY = 9;
				break;
			case 9:
				amount = CoinUtil.bronzeCoinClient;
				coinTextureX = 44;
				coinTextureY = 31;
				coinTextureWidth = 10;
				coinTextureHeight = 10;
				coinRenderOffsetX = 5;
				coinRenderOffsetY = 9;
				break;
			case 10:
				amount = CoinUtil.brassCoinClient;
				coinTextureX = 54;
				coinTextureY = 31;
				coinTextureWidth = 10;
				coinTextureHeight = 10;
				coinRenderOffsetX = 5;
				coinRenderOffsetY = 9;
				break;
			case 11:
				amount = CoinUtil.osmiumCoinClient;
				coinTextureX = 64;
				coinTextureY = 31;
				coinTextureWidth = 10;
				coinTextureHeight = 10;
				coinRenderOffsetX = 5;
				coinRenderOffsetY = 9;
				break;
			case 12:
				amount = CoinUtil.diamondCoinClient;
				coinTextureX = 74;
				coinTextureY = 31;
				coinTextureWidth = 10;
				coinTextureHeight = 10;
				coinRenderOffsetX = 5;
				coinRenderOffsetY = 9;
				break;
			case 13:
				amount = CoinUtil.emeraldCoinClient;
				coinTextureX = 44;
				coinTextureY = 41;
				coinTextureWidth = 10;
				coinTextureHeight = 10;
				coinRenderOffsetX = 5;
				coinRenderOffsetY = 9;
				break;
			case 14:
				amount = CoinUtil.rubyCoinClient;
				coinTextureX = 54;
				coinTextureY = 41;
				coinTextureWidth = 10;
				coinTextureHeight = 10;
				coinRenderOffsetX = 5;
				coinRenderOffsetY = 9;
				break;
			case 15:
				amount = CoinUtil.sapphireCoinClient;
				coinTextureX = 64;
				coinTextureY = 41;
				coinTextureWidth = 10;
				coinTextureHeight = 10;
				coinRenderOffsetX = 5;
				coinRenderOffsetY = 9;
				break;
			case 16:
				amount = CoinUtil.topazCoinClient;
				coinTextureX = 74;
				coinTextureY = 41;
				coinTextureWidth = 10;
				coinTextureHeight = 10;
				coinRenderOffsetX = 5;
				coinRenderOffsetY = 9;
				break;
		}
		// When the overlay is not laid out top or bottom, the two offsets are swapped (x gets 9, y
		// gets 5), which matches the vertical slot layout.
		if (CoinScreenOverlay.isTopBottom()) {
			CoinScreenOverlay.renderToOverlay(graphics, renderX + coinRenderOffsetX, renderY + coinRenderOffsetY,
				  new Rectangle(coinTextureX, coinTextureY, coinTextureWidth, coinTextureHeight));
		} else {
			CoinScreenOverlay.renderToOverlay(graphics, renderX + coinRenderOffsetY, renderY + coinRenderOffsetX,
				  new Rectangle(coinTextureX, coinTextureY, coinTextureWidth, coinTextureHeight));
		}
		if (this.isHovered) {
			CoinScreenOverlay.renderToOverlay(graphics, renderX + hoverTextureOffsetX,
				  renderY + hoverTextureOffsetY, hoverTextureBounds);
		}
		// The count is right-aligned by subtracting its pixel width from a fixed edge; for
		// example, text 12 px wide starts at renderX+6 and ends at renderX+18 in the top/bottom
		// layout.
		String coinAmount = Integer.toString(amount);
		if (CoinScreenOverlay.isTopBottom()) {
			CoinUtil.drawString(graphics, coinAmount,
					  renderX + 18 - DCM.mc.font.width(coinAmount), renderY + 15, TextColor.WHITE.getValue());

		} else {
			CoinUtil.drawString(graphics, coinAmount,
					  renderX + 23 - DCM.mc.font.width(coinAmount), renderY + 11, TextColor.WHITE.getValue());
		}
	}

	@Override
	public EventResult click(double mouseX, double mouseY, int button) {
		// Reads the stack held on the mouse cursor in the player's open container menu, so it
		// assumes a player exists while the overlay is clickable.
		ItemStack carriedStack = DCM.mc.player.containerMenu.getCarried();
		if (carriedStack != null) {
			// Only the exact item of this slot's coin is deposited; a different coin falls through
			// and the click passes.
			if (carriedStack.getItem() == this.coin.get()) {
				// Deposits the whole carried stack, for example all 37 of 37 coins, and then
				// clears the cursor on the client without waiting for the server.
				PacketHandler.sendToServer(new SendCoinDepositPacket(this.currencyId, carriedStack.getCount()));
				DCM.mc.player.containerMenu.setCarried(ItemStack.EMPTY);
				// Returning interruptTrue consumes the click so the screen below does not also
				// handle it.
				return EventResult.interruptTrue();
			} else if (carriedStack.isEmpty()) {
				// Left click withdraws 32, or 64 with shift held. Right click withdraws 1. Other
				// buttons pass the click on.
				if (button == 0) {
					if (Minecraft.getInstance().hasShiftDown()) {
						PacketHandler.sendToServer(new SendCoinWithdrawPacket(this.currencyId, 64));
					} else {
						PacketHandler.sendToServer(new SendCoinWithdrawPacket(this.currencyId, 32));
					}
					return EventResult.interruptTrue();
				} else if (button == 1) {
					PacketHandler.sendToServer(new SendCoinWithdrawPacket(this.currencyId, 1));
					return EventResult.interruptTrue();
				}
			}
		}
		return EventResult.pass();
	}

}
