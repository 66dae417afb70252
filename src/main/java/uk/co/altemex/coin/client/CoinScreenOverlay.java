/*
 * Lays out the wallet overlay as a strip of modules cut from one sprite sheet. The modules sit end
 * to end across the screen when the configured axis is TOP or BOTTOM, and are stacked downward
 * otherwise. build reads the configured display entries and makes a start cap, one module per
 * entry (a slot per enabled coin for COINS) and an end cap. It stores them in a static list shared
 * by every instance and totals the strip size in walletSizeX and walletSizeY. updateCoordinates
 * then places each module by summing the sizes of the modules before it, and render, hover and
 * click handling walk the same list in order.
 */
package uk.co.altemex.coin.client;

import dev.architectury.event.EventResult;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.client.module.CoinOverlayModule;
import uk.co.altemex.coin.client.module.CoinOverlayModuleAutoConvert;
import uk.co.altemex.coin.client.module.CoinOverlayModuleAutoPickup;
import uk.co.altemex.coin.client.module.CoinOverlayModuleClickable;
import uk.co.altemex.coin.client.module.CoinOverlayModuleMove;
import uk.co.altemex.coin.client.module.CoinOverlayModuleSlot;
import uk.co.altemex.coin.item.ModItems;

public class CoinScreenOverlay {

    //TODO: move out
    public static final Identifier MODULAR_TEXTURE = Identifier.tryBuild("dotcoinmod", "textures/gui/coin_overlay_modular.png");
    /**
     * Side length of the square sheet in pixels, passed to the partial-texture helper as both
     * sheet dimensions.
     */
    private static final int textureSizeModularSquare = 128;

    /**
     * Total size of the built strip; these are static, so they reflect whichever build ran last
     * and stay 0 until one has.
     */
    public static int walletSizeX = 0;
    public static int walletSizeY = 0;

    /**
     * Top-left corner of this instance's strip, set by updateCoordinates.
     */
    public int guiPositionX;
    public int guiPositionY;

    /**
     * Shared by all instances, since build clears and refills it; its order is the layout order
     * and also the order of drawing and click checks.
     */
    private static ArrayList<CoinOverlayModule> modules = new ArrayList<>();

    /**
     * Rebuilding here refreshes the shared module list from the current config each time an
     * overlay is created, which also replaces the modules seen by any existing instance.
     */
    public CoinScreenOverlay() {
        build();
    }

    public static void build() {
        // Running offset of the next module within the strip; only X grows in the horizontal
        // branch and only Y in the vertical one.
        int offsetXCounter = 0;
        int offsetYCounter = 0;

        modules.clear();

        CoinOverlayModule moduleStart = null;
        CoinOverlayModule moduleEnd = null;
        // Last module added, whose width or height is how far the next module is pushed along the
        // axis.
        CoinOverlayModule previousModule = null;

        //TODO: Extract modules by Axis
        if(isTopBottom()) {
            // Left cap, 5 by 28 at sheet point (0,100), always first at offset 0,0.
            moduleStart = new CoinOverlayModule(new Rectangle(0,100,5,28),offsetXCounter,offsetYCounter);
            modules.add(moduleStart);
            previousModule = moduleStart;
            // Entries are matched case-insensitively, an entry matching no case adds nothing, and
            // a repeated entry adds its modules again. Example with COINS (two enabled coins) then
            // AUTOPICKUP: offsets are 0 for the cap, 5 and 25 for the slots, 45 for the
            // auto-pickup module and 69 for the end cap.
            for(String s : DCM.modConfig.gui.walletDisplay) {
                switch(s.toUpperCase(Locale.ROOT)) {
                    case "COINS":
                        // Follows coinConfigOrder rather than the config entry and skips coins
                        // flagged disabled, so COINS can add zero or more slots.
                        for(String coin : ModItems.coinConfigOrder) {
                            if(!ModItems.getCoinFromString(coin).get().isDisabled) {
                                // The compound assignment in the X argument advances the counter
                                // by the previous module's width and passes the new value, so each
                                // module starts where the last one ends.
                                CoinOverlayModuleSlot slot = new CoinOverlayModuleSlot
                                        (new Rectangle(46,100,20,28), //Owned texture
                                                new Rectangle(28,11,16,16), //External slot texture
                                                2,
                                                6,
                                                offsetXCounter += previousModule.textureBounds.width,
                                                offsetYCounter,
                                                ModItems.getCoinFromString(coin)
                                        );
                                modules.add(slot);
                                previousModule=slot;
                            }
                        }
                        break;
                    case "TOKENS":
                        // A single slot for the token item, using the same rectangles and padding
                        // as a coin slot.
                        CoinOverlayModuleSlot slot = new CoinOverlayModuleSlot
                                (new Rectangle(46,100,20,28), //Owned texture
                                        new Rectangle(28,11,16,16), //External slot texture
                                        2,
                                        6,
                                        offsetXCounter += previousModule.textureBounds.width,
                                        offsetYCounter,
                                        ModItems.TOKEN
                                );
                        modules.add(slot);
                        previousModule=slot;
                        break;
                    case "AUTOPICKUP":
                        // Uses the same owned and button rectangles and numbers as the AUTOCONVERT
                        // case; only the module class differs.
                        CoinOverlayModuleAutoPickup moduleAutoPickup = new CoinOverlayModuleAutoPickup
                                (new Rectangle(21,100,24,28), //Owned texture
                                        new Rectangle(28,0,22,11), //External button texture
                                        1,
                                        9,
                                        2,
                                        10,
                                        offsetXCounter += previousModule.textureBounds.width,
                                        offsetYCounter
                                );
                        modules.add(moduleAutoPickup);
                        previousModule=moduleAutoPickup;
                        break;
                    case "AUTOCONVERT":
                        CoinOverlayModuleAutoConvert moduleAutoConvert = new CoinOverlayModuleAutoConvert
                                (new Rectangle(21,100,24,28), //Owned Texture
                                        new Rectangle(28,0,22,11), //External button texture
                                        1,
                                        9,
                                        2,
                                        10,
                                        offsetXCounter += previousModule.textureBounds.width,
                                        offsetYCounter
                                );
                        modules.add(moduleAutoConvert);
                        previousModule=moduleAutoConvert;
                        break;
                    case "MOVEBUTTONS":
                        // Takes four button sprites, a normal and a disabled one for each of its
                        // two buttons, plus padding, spacing and offsets for placing them inside
                        // its 12 by 28 area.
                        CoinOverlayModuleMove moduleMove = new CoinOverlayModuleMove
                                (new Rectangle(67,100,12,28), //Owned Texture
                                        new Rectangle(28,27,6,4), //External button texture - up normal
                                        new Rectangle(34,27,6,4), //External button texture - up disabled,
                                        new Rectangle(28,31,4,6), //External button texture - down normal
                                        new Rectangle(32,31,4,6), //External button texture - down disabled
                                        3, //Module padding X
                                        6, //Module padding Y
                                        3, //Button Spacing X
                                        18, //Button Spacing Y
                                        1, //Button First Offset X
                                        11, //Button First Offset Y
                                        7, //Button Second Offset X
                                        11, //Button Second Offset Y
                                        offsetXCounter += previousModule.textureBounds.width,
                                        offsetYCounter
                                );
                        modules.add(moduleMove);
                        previousModule=moduleMove;
                        break;
                }
            }
            // Right cap after the last module; with no entries at all the strip is just the two
            // caps, 10 by 28.
            moduleEnd = new CoinOverlayModule(new Rectangle(14,100,5,28),offsetXCounter+=previousModule.textureBounds.width,offsetYCounter);
            modules.add(moduleEnd);
        } else {
            // Vertical layout follows the same sequence, but the sprites are 28 wide and the Y
            // counter advances by each previous module's height, so a coin slot adds 20 and a cap
            // adds 5.
            moduleStart = new CoinOverlayModule(new Rectangle(0,0,28,5),offsetXCounter,offsetYCounter);
            modules.add(moduleStart);
            previousModule = moduleStart;
            for(String s : DCM.modConfig.gui.walletDisplay) {
                switch(s.toUpperCase(Locale.ROOT)) {
                    case "COINS":
                        for(String coin : ModItems.coinConfigOrder) {
                            if(!ModItems.getCoinFromString(coin).get().isDisabled) {
                                // Padding here is 6 across and 2 down, the swap of the horizontal
                                // slot's 2 and 6.
                                CoinOverlayModuleSlot slot = new CoinOverlayModuleSlot
                                        (new Rectangle(0, 35, 28, 20), //Owned texture
                                                new Rectangle(28, 11, 16, 16), //External slot texture
                                                6, //Module padding X
                                                2, //Module padding Y
                                                offsetXCounter,
                                                offsetYCounter += previousModule.textureBounds.height,
                                                ModItems.getCoinFromString(coin)
                                        );
                                modules.add(slot);
                                previousModule = slot;
                            }
                        }
                        break;
                    case "TOKENS":
                        CoinOverlayModuleSlot slot = new CoinOverlayModuleSlot
                                (new Rectangle(0, 35, 28, 20), //Owned texture
                                        new Rectangle(28, 11, 16, 16), //External slot texture
                                        6, //Module padding X
                                        2, //Module padding Y
                                        offsetXCounter,
                                        offsetYCounter += previousModule.textureBounds.height,
                                        ModItems.TOKEN
                                );
                        modules.add(slot);
                        previousModule = slot;
                        break;
                    case "AUTOPICKUP":
                        CoinOverlayModuleAutoPickup moduleAutoPickup = new CoinOverlayModuleAutoPickup
                                (new Rectangle(0,21,28,13), //Owned texture
                                        new Rectangle(28,0,22,11), //External button texture
                                        3,
                                        1,
                                        4,
                                        2,
                                        offsetXCounter,
                                        offsetYCounter += previousModule.textureBounds.height
                                );
                        modules.add(moduleAutoPickup);
                        previousModule=moduleAutoPickup;
                        break;
                    case "AUTOCONVERT":
                        CoinOverlayModuleAutoConvert moduleAutoConvert = new CoinOverlayModuleAutoConvert
                                (new Rectangle(0,21,28,13), //Owned Texture
                                        new Rectangle(28,0,22,11), //External button texture
                                        3,
                                        1,
                                        4,
                                        2,
                                        offsetXCounter,
                                        offsetYCounter += previousModule.textureBounds.height
                                );
                        modules.add(moduleAutoConvert);
                        previousModule=moduleAutoConvert;
                        break;
                    case "MOVEBUTTONS":
                        CoinOverlayModuleMove moduleMove = new CoinOverlayModuleMove
                                (new Rectangle(0,56,28,12),
                                        new Rectangle(28,27,6,4), //External button texture - up normal
                                        new Rectangle(34,27,6,4), //External button texture - up disabled,
                                        new Rectangle(28,31,4,6), //External button texture - down normal
                                        new Rectangle(32,31,4,6), //External button texture - down disabled
                                        11,
                                        1,
                                        11,
                                        7,
                                        6,
                                        3,
                                        18,
                                        3,
                                        offsetXCounter,
                                        offsetYCounter += previousModule.textureBounds.height
                                );
                        modules.add(moduleMove);
                        previousModule= moduleMove;
                        break;
                }
            }
            // Bottom cap; its Y offset includes the last module's height, so a strip with no
            // entries is 28 by 10.
            moduleEnd = new CoinOverlayModule(new Rectangle(0,14,28,5),offsetXCounter,offsetYCounter+=previousModule.textureBounds.height);
            modules.add(moduleEnd);
        }

        // Reset first so that repeated builds do not add onto the previous totals.
        walletSizeX = 0;
        walletSizeY = 0;
        // Along the axis the sizes add up, and across it the largest wins; for the horizontal
        // example above X is 5+20+20+24+5 = 74 and Y is 28.
        for(CoinOverlayModule module : modules) {
            if(isTopBottom()) {
                walletSizeX += module.textureBounds.width;
                walletSizeY = module.textureBounds.height > walletSizeY ? module.textureBounds.height : walletSizeY;
            } else {
                walletSizeX = module.textureBounds.width > walletSizeX ? module.textureBounds.width : walletSizeX;
                walletSizeY += module.textureBounds.height;
            }
        }
    }

    /**
     * Positions are recomputed from leftX and topY on every call using the sizes of the modules
     * already built; with an empty list nothing is placed.
     */
    public void updateCoordinates(WalletGuiAxis axis, WalletGuiPosition pos, int leftX, int topY) {
        this.guiPositionX = leftX;
        this.guiPositionY = topY;

        int targetOffsetX = 0;
        int targetOffsetY = 0;

        for(int i = 0; i< modules.size(); i++) {
            // The first module sits at leftX, topY, and each later one is shifted by the running
            // sum of earlier sizes, e.g. the third horizontal module lands at leftX + 5 + 20 after
            // a cap and a coin slot.
            if(i>0) { //Subsequent modules have coordinates offset relative to position and previous
                // The direction is re-read from config: TOP and BOTTOM advance X and any other
                // value advances Y, the same split isTopBottom gives build.
                if(WalletGuiAxis.getPosition(DCM.modConfig.gui.walletGuiAxis) ==WalletGuiAxis.TOP || WalletGuiAxis.getPosition(DCM.modConfig.gui.walletGuiAxis) ==WalletGuiAxis.BOTTOM) {
                    targetOffsetX += modules.get(i-1).textureBounds.width;
                } else {
                    targetOffsetY += modules.get(i-1).textureBounds.height;
                }
            }
            modules.get(i).updateCoordinates(leftX + targetOffsetX, topY + targetOffsetY);
        }
    }


    /**
     * Draws each module in list order, caps included.
     */
    public void render(GuiGraphicsExtractor g) {
        for(int i = 0; i< modules.size(); i++) {
            modules.get(i).render(g);
        }
    }

    /**
     * Only clickable modules are asked, and the result of checkHovering is discarded here.
     */
    public void checkMouseHover(double mouseX, double mouseY) {
        for(CoinOverlayModule module : modules) {
            if(module instanceof CoinOverlayModuleClickable) {
                ((CoinOverlayModuleClickable) module).checkHovering(mouseX, mouseY);
            }
        }
    }

    /**
     * The first clickable module in list order that reports the mouse over it gets the click, and
     * its result is returned at once, so later modules are not checked; if none does, the event
     * passes.
     */
    public EventResult processClick(double mouseX, double mouseY, int button) {
        for(CoinOverlayModule module : modules) {
            if(module instanceof CoinOverlayModuleClickable) {
                if( ((CoinOverlayModuleClickable) module).checkHovering(mouseX, mouseY)) {
                    return ((CoinOverlayModuleClickable) module).click(mouseX, mouseY, button);
                }
            }
        }
        return EventResult.pass();
    }

    /**
     * LEFT, RIGHT and any unrecognised text, which getPosition maps to LEFT, count as vertical.
     */
    public static boolean isTopBottom() {
        return WalletGuiAxis.getPosition(DCM.modConfig.gui.walletGuiAxis)== WalletGuiAxis.TOP || WalletGuiAxis.getPosition(DCM.modConfig.gui.walletGuiAxis)== WalletGuiAxis.BOTTOM;
    }

    /**
     * Draws the textureBounds region of the modular sheet at the given screen point, giving the
     * helper the 128-pixel sheet size for both dimensions.
     */
    public static void renderToOverlay(GuiGraphicsExtractor g, int renderX, int renderY, Rectangle textureBounds) {
        CoinUtil.renderPartialTexture(g, MODULAR_TEXTURE, renderX, renderY, textureBounds, textureSizeModularSquare, textureSizeModularSquare);
    }

}
