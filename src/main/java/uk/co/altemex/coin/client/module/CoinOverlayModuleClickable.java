/*
 * Adds mouse hovering to an overlay module: each coordinate update rebuilds a hit rectangle from
 * the module's render position plus the hover offsets, which checkHovering then tests, leaving
 * clicks to subclasses.
 */
package uk.co.altemex.coin.client.module;

import dev.architectury.event.EventResult;

import java.awt.Rectangle;

public abstract class CoinOverlayModuleClickable extends CoinOverlayModule {
	public boolean isHovered = false;
	
	protected Rectangle mouseBounds;
	protected Rectangle hoverTextureBounds;
	
	protected int hoverTextureOffsetX = 0;
	protected int hoverTextureOffsetY = 0;
	
	public CoinOverlayModuleClickable(Rectangle textureBounds, Rectangle hoverTextureBounds, int hoverTextureOffsetX, int hoverTextureOffsetY, int offsetX, int offsetY) {
		super(textureBounds, offsetX, offsetY);
		this.hoverTextureBounds = hoverTextureBounds;
		this.hoverTextureOffsetX = hoverTextureOffsetX;
		this.hoverTextureOffsetY = hoverTextureOffsetY;
	}
	
	@Override
	public void updateCoordinates(int leftX, int topY) {
		super.updateCoordinates(leftX, topY);
		
		// The hit area is the hover texture's size placed at the offset render point; with renderX
		// 10, offset 2 and width 16 it spans x from 12 up to, not including, 28.
		if(hoverTextureBounds != null) mouseBounds = new Rectangle(renderX + hoverTextureOffsetX, renderY + hoverTextureOffsetY, hoverTextureBounds.width, hoverTextureBounds.height);
	}
	
	public boolean checkHovering(double mouseX, double mouseY) {
		// Until coordinates are first updated, or with no hover texture, the bounds stay null and
		// hovering is false.
		if(mouseBounds != null && mouseBounds.contains(mouseX, mouseY)) isHovered = true;
		else isHovered = false;
		return isHovered;
	}
	
	public abstract EventResult click(double mouseX, double mouseY, int button);
}
