/*
 * Draws the four-arrow control that moves the wallet overlay between screen edges and slots,
 * highlighting whichever arrow the mouse is over. The constructor stores one highlight texture and
 * offset per arrow, then derives per-arrow hit offsets; updateCoordinates turns those into screen
 * rectangles at the current render position; checkHovering tests the mouse against them and sets
 * four flags that render and click both read. checkHovering must therefore run after
 * updateCoordinates and before click for a click to pick the right arrow. A left click writes the
 * new axis and position into DCM.modConfig.gui as strings, calls CoinScreenOverlay.build() and
 * saves the config.
 */
package uk.co.altemex.coin.client.module;

import dev.architectury.event.EventResult;

import java.awt.Rectangle;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.client.CoinScreenOverlay;
import uk.co.altemex.coin.client.WalletGuiAxis;
import uk.co.altemex.coin.client.WalletGuiPosition;
import uk.co.altemex.coin.config.ConfigHandler;

public class CoinOverlayModuleMove extends CoinOverlayModuleClickable {

    /**
     * Highlight region for each arrow; a null entry gives that arrow no hit rectangle, so it is
     * never hovered and its highlight never drawn.
     */
    private Rectangle upHoverTextureBounds;
    private Rectangle downHoverTextureBounds;
    private Rectangle leftHoverTextureBounds;
    private Rectangle rightHoverTextureBounds;
    /**
     * Position of each highlight relative to renderX/renderY; the same values also place that
     * arrow's hit rectangle.
     */
    private int upHoverTextureOffsetX;
    private int upHoverTextureOffsetY;
    private int downHoverTextureOffsetX;
    private int downHoverTextureOffsetY;
    private int leftHoverTextureOffsetX;
    private int leftHoverTextureOffsetY;
    private int rightHoverTextureOffsetX;
    private int rightHoverTextureOffsetY;

    /**
     * Set by each checkHovering call, each independently, so more than one can be true if hit
     * rectangles overlap.
     */
    private boolean upHovered = false;
    private boolean downHovered = false;
    private boolean leftHovered = false;
    private boolean rightHovered = false;

    /**
     * Screen-space hit rectangles, rebuilt on each updateCoordinates call; null until the first
     * call, which makes checkHovering report nothing hovered.
     */
    private Rectangle mouseBoundsUp;
    private Rectangle mouseBoundsDown;
    private Rectangle mouseBoundsLeft;
    private Rectangle mouseBoundsRight;

    /**
     * Per-arrow x/y offsets from the render position, plus extra width and height added to the
     * highlight size; setMouseBoundsOffsets leaves the extra size at 0.
     */
    private Rectangle mouseBoundsOffsetsUp;
    private Rectangle mouseBoundsOffsetsDown;
    private Rectangle mouseBoundsOffsetsLeft;
    private Rectangle mouseBoundsOffsetsRight;

    public CoinOverlayModuleMove(Rectangle textureBounds,
            Rectangle upHoverTextureBounds,
            Rectangle downHoverTextureBounds,
            Rectangle leftHoverTextureBounds,
            Rectangle rightHoverTextureBounds,
            int upHoverTextureOffsetX,
            int upHoverTextureOffsetY,
            int downHoverTextureOffsetX,
            int downHoverTextureOffsetY,
            int leftHoverTextureOffsetX,
            int leftHoverTextureOffsetY,
            int rightHoverTextureOffsetX,
            int rightHoverTextureOffsetY,
            int offsetX, int offsetY) {
        // No single hover texture is passed up; the four directional highlights take its place,
        // and this class's render never draws the inherited one.
        super(textureBounds, null, 0, 0, offsetX, offsetY);

        this.upHoverTextureBounds = upHoverTextureBounds;
        this.upHoverTextureOffsetX = upHoverTextureOffsetX;
        this.upHoverTextureOffsetY = upHoverTextureOffsetY;

        this.downHoverTextureBounds = downHoverTextureBounds;
        this.downHoverTextureOffsetX = downHoverTextureOffsetX;
        this.downHoverTextureOffsetY = downHoverTextureOffsetY;

        this.leftHoverTextureBounds = leftHoverTextureBounds;
        this.leftHoverTextureOffsetX = leftHoverTextureOffsetX;
        this.leftHoverTextureOffsetY = leftHoverTextureOffsetY;

        this.rightHoverTextureBounds = rightHoverTextureBounds;
        this.rightHoverTextureOffsetX = rightHoverTextureOffsetX;
        this.rightHoverTextureOffsetY = rightHoverTextureOffsetY;

        // Runs last because it reads the bounds and offsets assigned above; called earlier it
        // would see null bounds and build no hit offsets.
        setMouseBoundsOffsets();
    }

    @Override
    public void render(GuiGraphicsExtractor g) {
        // Base texture first, then any highlighted arrows on top in up, down, left, right order.
        CoinScreenOverlay.renderToOverlay(g, renderX, renderY, textureBounds);
        if (upHovered) {
            CoinScreenOverlay.renderToOverlay(g, renderX + upHoverTextureOffsetX, renderY + upHoverTextureOffsetY,
                    upHoverTextureBounds);
        }
        if (downHovered) {
            CoinScreenOverlay.renderToOverlay(g, renderX + downHoverTextureOffsetX, renderY + downHoverTextureOffsetY,
                    downHoverTextureBounds);
        }
        if (leftHovered) {
            CoinScreenOverlay.renderToOverlay(g, renderX + leftHoverTextureOffsetX, renderY + leftHoverTextureOffsetY,
                    leftHoverTextureBounds);
        }
        if (rightHovered) {
            CoinScreenOverlay.renderToOverlay(g, renderX + rightHoverTextureOffsetX,
                    renderY + rightHoverTextureOffsetY,
                    rightHoverTextureBounds);
        }
    }

    @Override
    public void updateCoordinates(int leftX, int topY) {
        // The super call sets renderX/renderY first, and every rectangle below is built from them.
        super.updateCoordinates(leftX, topY);

        if (mouseBoundsOffsetsUp != null) {
            // Example: renderX 100, renderY 50, up offsets (5, 2) and a 10x6 up highlight give
            // mouseBoundsUp (105, 52, 10, 6), so the hit area begins at the highlight's draw
            // position.
            mouseBoundsUp = new Rectangle(renderX + mouseBoundsOffsetsUp.x,
                    renderY + mouseBoundsOffsetsUp.y,
                    upHoverTextureBounds.width + mouseBoundsOffsetsUp.width,
                    upHoverTextureBounds.height + mouseBoundsOffsetsUp.height);
        }
        if (mouseBoundsOffsetsDown != null) {
            mouseBoundsDown = new Rectangle(renderX + mouseBoundsOffsetsDown.x,
                    renderY + mouseBoundsOffsetsDown.y,
                    downHoverTextureBounds.width + mouseBoundsOffsetsDown.width,
                    downHoverTextureBounds.height + mouseBoundsOffsetsDown.height);
        }
        if (mouseBoundsOffsetsLeft != null) {
            mouseBoundsLeft = new Rectangle(renderX + mouseBoundsOffsetsLeft.x,
                    renderY + mouseBoundsOffsetsLeft.y,
                    leftHoverTextureBounds.width + mouseBoundsOffsetsLeft.width,
                    leftHoverTextureBounds.height + mouseBoundsOffsetsLeft.height);
        }
        if (mouseBoundsOffsetsRight != null) {
            mouseBoundsRight = new Rectangle(renderX + mouseBoundsOffsetsRight.x,
                    renderY + mouseBoundsOffsetsRight.y,
                    rightHoverTextureBounds.width + mouseBoundsOffsetsRight.width,
                    rightHoverTextureBounds.height + mouseBoundsOffsetsRight.height);
        }
    }

    @Override
    public boolean checkHovering(double mouseX, double mouseY) {
        // Rectangle.contains(double, double) includes the left and top edges but not the right and
        // bottom, so in the example above x from 105 up to but not including 115 counts.
        if (mouseBoundsUp != null && mouseBoundsUp.contains(mouseX, mouseY)) {
            upHovered = true;
        } else {
            upHovered = false;
        }
        if (mouseBoundsDown != null && mouseBoundsDown.contains(mouseX, mouseY)) {
            downHovered = true;
        } else {
            downHovered = false;
        }
        if (mouseBoundsLeft != null && mouseBoundsLeft.contains(mouseX, mouseY)) {
            leftHovered = true;
        } else {
            leftHovered = false;
        }
        if (mouseBoundsRight != null && mouseBoundsRight.contains(mouseX, mouseY)) {
            rightHovered = true;
        } else {
            rightHovered = false;
        }

        // True when the mouse is over at least one arrow.
        return upHovered || downHovered || leftHovered || rightHovered;
    }

    /**
     * Builds a hit offset only for arrows that have a highlight texture; each copies that
     * highlight's offset with zero extra width and height, and updateCoordinates uses the result
     * only on its next call.
     */
    public void setMouseBoundsOffsets() {
        if (upHoverTextureBounds != null) {
            mouseBoundsOffsetsUp = new Rectangle(upHoverTextureOffsetX, upHoverTextureOffsetY, 0, 0);
        }
        if (downHoverTextureBounds != null) {
            mouseBoundsOffsetsDown = new Rectangle(downHoverTextureOffsetX, downHoverTextureOffsetY, 0, 0);
        }
        if (leftHoverTextureBounds != null) {
            mouseBoundsOffsetsLeft = new Rectangle(leftHoverTextureOffsetX, leftHoverTextureOffsetY, 0, 0);
        }
        if (rightHoverTextureBounds != null) {
            mouseBoundsOffsetsRight = new Rectangle(rightHoverTextureOffsetX, rightHoverTextureOffsetY, 0, 0);
        }
    }

    @Override
    public EventResult click(double mouseX, double mouseY, int button) {
        // Moves the wallet GUI one step around the screen edge in the hovered arrow's direction
        if (button == 0) {
            // Both config strings are parsed into enums; the new values start equal to the current
            // ones, so a branch that sets neither leaves the wallet where it is.
            WalletGuiAxis axis = WalletGuiAxis.getPosition(DCM.modConfig.gui.walletGuiAxis);
            WalletGuiPosition pos = WalletGuiPosition.getPosition(DCM.modConfig.gui.walletGuiPos);
            WalletGuiAxis newAxis = axis;
            WalletGuiPosition newPos = pos;
            // The else-if chain applies one arrow only, checked in up, down, left, right priority
            // if several flags are set.
            if (upHovered) {
                // Written as axis/position: up on a side edge steps BOTTOM to MIDDLE to TOP, and
                // from TOP moves onto the top edge, so LEFT/TOP becomes TOP/TOP and RIGHT/TOP
                // becomes TOP/BOTTOM. Up from the bottom edge jumps to the top edge keeping the
                // position; up on the top edge changes nothing.
                switch (axis) {
                    case LEFT:
                        switch (pos) {
                            case TOP:
                                newAxis = WalletGuiAxis.TOP;
                                break;
                            case MIDDLE:
                                newPos = WalletGuiPosition.TOP;
                                break;
                            case BOTTOM:
                                newPos = WalletGuiPosition.MIDDLE;
                                break;
                            default:
                                break;
                        }
                        break;
                    case RIGHT:
                        switch (pos) {
                            case TOP:
                                newAxis = WalletGuiAxis.TOP;
                                newPos = WalletGuiPosition.BOTTOM;
                                break;
                            case MIDDLE:
                                newPos = WalletGuiPosition.TOP;
                                break;
                            case BOTTOM:
                                newPos = WalletGuiPosition.MIDDLE;
                                break;
                            default:
                                break;
                        }
                        break;
                    case BOTTOM:
                        newAxis = WalletGuiAxis.TOP;
                        break;
                    default:
                        break;
                }
            } else if (downHovered) {
                // Down mirrors up: a side edge steps TOP to MIDDLE to BOTTOM, then LEFT/BOTTOM
                // becomes BOTTOM/TOP and RIGHT/BOTTOM becomes BOTTOM/BOTTOM; down from the top
                // edge jumps to the bottom edge, and down on the bottom edge does nothing.
                switch (axis) {
                    case LEFT:
                        switch (pos) {
                            case TOP:
                                newPos = WalletGuiPosition.MIDDLE;
                                break;
                            case MIDDLE:
                                newPos = WalletGuiPosition.BOTTOM;
                                break;
                            case BOTTOM:
                                newAxis = WalletGuiAxis.BOTTOM;
                                newPos = WalletGuiPosition.TOP;
                                break;
                            default:
                                break;
                        }
                        break;
                    case RIGHT:
                        switch (pos) {
                            case TOP:
                                newPos = WalletGuiPosition.MIDDLE;
                                break;
                            case MIDDLE:
                                newPos = WalletGuiPosition.BOTTOM;
                                break;
                            case BOTTOM:
                                newAxis = WalletGuiAxis.BOTTOM;
                                break;
                            default:
                                break;
                        }
                        break;
                    case TOP:
                        newAxis = WalletGuiAxis.BOTTOM;
                        break;
                    default:
                        break;
                }
            } else if (leftHovered) {
                // On the top and bottom edges left steps BOTTOM to MIDDLE to TOP, so there TOP is
                // the left end: BOTTOM/TOP plus left becomes LEFT/BOTTOM and TOP/TOP becomes
                // LEFT/TOP. Left from the right edge jumps to the left edge keeping the position;
                // left on the left edge does nothing.
                switch (axis) {
                    case RIGHT:
                        newAxis = WalletGuiAxis.LEFT;
                        break;
                    case BOTTOM:
                        switch (pos) {
                            case TOP:
                                newAxis = WalletGuiAxis.LEFT;
                                newPos = WalletGuiPosition.BOTTOM;
                                break;
                            case MIDDLE:
                                newPos = WalletGuiPosition.TOP;
                                break;
                            case BOTTOM:
                                newPos = WalletGuiPosition.MIDDLE;
                                break;
                            default:
                                break;
                        }
                        break;
                    case TOP:
                        switch (pos) {
                            case TOP:
                                newAxis = WalletGuiAxis.LEFT;
                                break;
                            case MIDDLE:
                                newPos = WalletGuiPosition.TOP;
                                break;
                            case BOTTOM:
                                newPos = WalletGuiPosition.MIDDLE;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;

                }
            } else if (rightHovered) {
                // Right mirrors left: TOP/BOTTOM becomes RIGHT/TOP, BOTTOM/BOTTOM becomes
                // RIGHT/BOTTOM, right from the left edge jumps to the right edge, and right on the
                // right edge does nothing.
                switch (axis) {
                    case LEFT:
                        newAxis = WalletGuiAxis.RIGHT;
                        break;
                    case BOTTOM:
                        switch (pos) {
                            case TOP:
                                newPos = WalletGuiPosition.MIDDLE;
                                break;
                            case MIDDLE:
                                newPos = WalletGuiPosition.BOTTOM;
                                break;
                            case BOTTOM:
                                newAxis = WalletGuiAxis.RIGHT;
                                break;
                            default:
                                break;
                        }
                        break;
                    case TOP:
                        switch (pos) {
                            case TOP:
                                newPos = WalletGuiPosition.MIDDLE;
                                break;
                            case MIDDLE:
                                newPos = WalletGuiPosition.BOTTOM;
                                break;
                            case BOTTOM:
                                newAxis = WalletGuiAxis.RIGHT;
                                newPos = WalletGuiPosition.TOP;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
            // These writes, the build() call and the save run on every left click, even when no
            // arrow is hovered and the values are unchanged.
            DCM.modConfig.gui.walletGuiAxis = newAxis.toString();
            DCM.modConfig.gui.walletGuiPos = newPos.toString();
            // build() runs after both fields are set, so anything it reads from the config already
            // holds the new placement.
            CoinScreenOverlay.build();
            ConfigHandler.save();
        }
        // Returns pass for every button and outcome, so the event is always passed on to other
        // handlers.
        return EventResult.pass();
    }
}
