/*
 * Stores a texture region and a screen corner and draws that region there; updateCoordinates must
 * run before render, since render uses the last corner stored, which starts at (0, 0).
 */
package uk.co.altemex.coin.client.module;

import java.awt.Rectangle;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import uk.co.altemex.coin.client.CoinScreenOverlay;

/**
 * Base overlay element that draws one texture region at the screen position the overlay gives it.
 */
public class CoinOverlayModule {
    /**
     * Kept as the caller's own Rectangle object, so later changes to it show up in the next
     * render.
     */
    public Rectangle textureBounds;

    protected int renderX = 0;
    protected int renderY = 0;
    protected int offsetX = 0;
    protected int offsetY = 0;

    public CoinOverlayModule(Rectangle textureBounds, int offsetX, int offsetY) {
        this.textureBounds = textureBounds;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void updateCoordinates(int leftX, int topY) {
        renderX = leftX;
        renderY = topY;
    }

    public void render(GuiGraphicsExtractor g) {
        CoinScreenOverlay.renderToOverlay(g, renderX, renderY, textureBounds);
    }
}
