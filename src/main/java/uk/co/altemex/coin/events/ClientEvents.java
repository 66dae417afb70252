/*
 * Wires the client-side wallet overlay into container screens: a rebindable key toggles the saved
 * clientShowWallet flag, mouse clicks are offered to the overlay first, and each background render
 * works out the wallet's screen position from the container's bounds and the configured axis and
 * position before drawing it. The key, click and render handlers all share
 * walletDisplayCriteriaMet, which needs the wallet enabled and a container screen. Coin items also
 * get currency lines added to their tooltips, and a helper supplies the pouch's dye tint.
 */
package uk.co.altemex.coin.events;

import com.mojang.blaze3d.platform.InputConstants;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientScreenInputEvent;
import dev.architectury.event.events.client.ClientTooltipEvent;
import dev.architectury.platform.Platform;
import dev.architectury.registry.client.gui.MenuScreenRegistry;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;

import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.client.CoinScreenOverlay;
import uk.co.altemex.coin.client.PouchScreen;
import uk.co.altemex.coin.client.WalletGuiAxis;
import uk.co.altemex.coin.client.WalletGuiPosition;
import uk.co.altemex.coin.config.ConfigHandler;
import uk.co.altemex.coin.item.BasicCoin;
import uk.co.altemex.coin.menu.ModMenus;
import uk.co.altemex.coin.mixin.AbstractContainerScreenAccessor;

public class ClientEvents {

        /**
         * Shared overlay used by the click and render handlers; both call it with no null check,
         * so it must be assigned before a container screen is shown while the wallet is enabled
         * and visible.
         */
        public static CoinScreenOverlay overlay = null;

        /**
         * Key category under the dotcoinmod namespace that groups this mod's bindings in the
         * controls screen.
         */
        public static final KeyMapping.Category DCM_KEY_CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("dotcoinmod", "main"));

        /**
         * Toggles wallet visibility while a container screen is open. The value is the raw keyboard
         * key code of R (82), which players can rebind.
         */
        public static final KeyMapping WALLET_KEYMAPPING = new KeyMapping(
                "key.dotcoinmod.wallet_key",
                InputConstants.Type.KEYBOARD,
                82,
                DCM_KEY_CATEGORY
        );

        /**
         * Pixel shift added to the wallet's position on the creative inventory screen; used only
         * when the axis is TOP or BOTTOM.
         */
        private static final int CREATIVE_TAB_THICKNESS = 28;

        /**
         * Registers each client handler once; the handlers read DCM.modConfig.gui on every event,
         * so config changes apply without registering again.
         */
        public static void registerEvents() {

                // The key mapping and the pouch screen factory are registered here only off
                // NeoForge; on NeoForge this method registers neither.
                if(!Platform.isNeoForge()) {
                        KeyMappingRegistry.register(WALLET_KEYMAPPING);
                        // Links the pouch menu type to PouchScreen, so opening that menu on the
                        // client shows this screen.
                        MenuScreenRegistry.registerScreenFactory(ModMenus.POUCH_MENU.get(), (menu, inventory, title) -> new PouchScreen(menu, inventory, title));

                }

                // Adds currency lines to the tooltip of any item whose class is BasicCoin or a
                // subclass; other items are left untouched.
                ClientTooltipEvent.ITEM.register((stack, lines, context, flag) -> {
                        Item item = stack.getItem();
                        if(item instanceof BasicCoin) {
                                ((BasicCoin) item).appendCurrencyTooltip(lines);
                        }
                });

                // Fires after a key is released on any screen; the toggle works even while the
                // wallet is hidden, because only walletEnabled and the screen type are checked,
                // not clientShowWallet.
                ClientScreenInputEvent.KEY_RELEASED_POST.register((client, screen, key) -> {
                        if(walletDisplayCriteriaMet(screen)) {
                                // matches compares against the player's current binding, so a
                                // rebound key still works.
                                if(WALLET_KEYMAPPING.matches(key)) {
                                        DCM.modConfig.gui.clientShowWallet = !DCM.modConfig.gui.clientShowWallet;
                                        // Saving at once keeps the visibility choice across
                                        // restarts.
                                        ConfigHandler.save();
                                        // Pass the event on rather than stopping it
                                }
                        }
                        // Always passes, so the released key still reaches the screen and other
                        // listeners.
                        return EventResult.pass();
                });

                // Runs before the screen handles the click, so the overlay can consume clicks on
                // its own area.
                ClientScreenInputEvent.MOUSE_CLICKED_PRE.register((client, screen, click, doubled) -> {
                        if(DCM.modConfig.gui.clientShowWallet) {
                                if (walletDisplayCriteriaMet(screen)) {
                                        // The overlay's result decides whether the click goes on
                                        // to the container screen.
                                        return overlay.processClick(click.x(), click.y(), click.button());
                                }
                        }
                        return EventResult.pass();
                });

                // Runs each frame the container background is drawn, placing the wallet outside
                // the container image according to axis and position.
                ClientGuiEvent.RENDER_CONTAINER_BACKGROUND.register(((screen, graphics, mouseX, mouseY, delta) -> {
                        if(DCM.modConfig.gui.clientShowWallet) {
                                if (walletDisplayCriteriaMet(screen)) {
                                        overlay.checkMouseHover(mouseX, mouseY);
                                        // The accessor casts hold because walletDisplayCriteriaMet
                                        // has already confirmed an AbstractContainerScreen;
                                        // leftPos and topPos start as the container's top-left
                                        // corner and are shifted below.
                                        int guiCoordLeft = ((AbstractContainerScreenAccessor) screen).getLeftPos();
                                        int guiCoordTop = ((AbstractContainerScreenAccessor) screen).getTopPos();
                                        int guiWidth = ((AbstractContainerScreenAccessor) screen).getImageWidth();
                                        int guiHeight = ((AbstractContainerScreenAccessor) screen).getImageHeight();

                                        // The axis picks which side of the container the wallet
                                        // sits on, and the position picks its alignment along that
                                        // side.
                                        WalletGuiAxis axis = WalletGuiAxis.getPosition(DCM.modConfig.gui.walletGuiAxis);
                                        WalletGuiPosition pos = WalletGuiPosition.getPosition(DCM.modConfig.gui.walletGuiPos);

                                        // The creative inventory screen needs extra room for its tabs
                                        int creativeTabOffsetTop = 0;
                                        int creativeTabOffsetBottom = 0;
                                        // Both offsets get the same thickness, but only the TOP
                                        // and BOTTOM axes use them below.
                                        if (screen instanceof CreativeModeInventoryScreen) {
                                                creativeTabOffsetTop = CREATIVE_TAB_THICKNESS;
                                                creativeTabOffsetBottom = CREATIVE_TAB_THICKNESS;
                                        }

                                        // Each branch turns the container's top-left corner into
                                        // the wallet's top-left corner.
                                        switch (axis) {
                                                // LEFT: the wallet's right edge meets the
                                                // container's left edge; TOP aligns top edges,
                                                // MIDDLE centres vertically, BOTTOM aligns bottom
                                                // edges.
                                                case LEFT:
                                                        switch (pos) {
                                                                case TOP:
                                                                        guiCoordLeft -= CoinScreenOverlay.walletSizeX;
                                                                        break;
                                                                case MIDDLE:
                                                                        guiCoordLeft -= CoinScreenOverlay.walletSizeX;
                                                                        // Integer halves: with topPos 40, imageHeight 166
                                                                        // and a 60-pixel-tall wallet, the top becomes 40 +
                                                                        // 83 - 30 = 93.
                                                                        guiCoordTop += (guiHeight / 2) - (CoinScreenOverlay.walletSizeY / 2);
                                                                        break;
                                                                case BOTTOM:
                                                                        guiCoordLeft -= CoinScreenOverlay.walletSizeX;
                                                                        guiCoordTop += (guiHeight - CoinScreenOverlay.walletSizeY);
                                                                        break;
                                                        }
                                                        break;
                                                // RIGHT: the wallet's left edge meets the
                                                // container's right edge, with the same vertical
                                                // alignment as LEFT.
                                                case RIGHT:
                                                        switch (pos) {
                                                                case TOP:
                                                                        guiCoordLeft += guiWidth;
                                                                        break;
                                                                case MIDDLE:
                                                                        guiCoordLeft += guiWidth;
                                                                        guiCoordTop += (guiHeight / 2) - (CoinScreenOverlay.walletSizeY / 2);
                                                                        break;
                                                                case BOTTOM:
                                                                        guiCoordLeft += guiWidth;
                                                                        guiCoordTop += (guiHeight - CoinScreenOverlay.walletSizeY);
                                                                        break;
                                                        }
                                                        break;
                                                // TOP: the wallet's bottom edge meets the
                                                // container's top edge; here the position means
                                                // horizontal alignment, with TOP left-aligned,
                                                // MIDDLE centred and BOTTOM right-aligned.
                                                case TOP:
                                                        switch (pos) {
                                                                case TOP:
                                                                        guiCoordTop -= CoinScreenOverlay.walletSizeY;
                                                                        break;
                                                                case MIDDLE:
                                                                        guiCoordLeft += (guiWidth / 2) - (CoinScreenOverlay.walletSizeX / 2);
                                                                        guiCoordTop -= CoinScreenOverlay.walletSizeY;
                                                                        break;
                                                                case BOTTOM:
                                                                        // With leftPos 100, imageWidth 176 and an
                                                                        // 80-pixel-wide wallet, the left becomes 100 + 96 =
                                                                        // 196, lining up both right edges.
                                                                        guiCoordLeft += (guiWidth - CoinScreenOverlay.walletSizeX);
                                                                        guiCoordTop -= CoinScreenOverlay.walletSizeY;
                                                                        break;
                                                        }
                                                        break;
                                                // BOTTOM: the wallet's top edge meets the
                                                // container's bottom edge, with the same horizontal
                                                // alignment as TOP.
                                                case BOTTOM:
                                                        switch (pos) {
                                                                case TOP:
                                                                        guiCoordTop += guiHeight;
                                                                        break;
                                                                case MIDDLE:
                                                                        guiCoordLeft += (guiWidth / 2) - (CoinScreenOverlay.walletSizeX / 2);
                                                                        guiCoordTop += guiHeight;
                                                                        break;
                                                                case BOTTOM:
                                                                        guiCoordLeft += (guiWidth - CoinScreenOverlay.walletSizeX);
                                                                        guiCoordTop += guiHeight;
                                                                        break;
                                                        }
                                                        break;
                                        }

                                        // Apply the Creative Tab offset to move the display up or down one tab thickness
                                        if (axis == WalletGuiAxis.TOP) {
                                                // Pushes the wallet a further 28 pixels up on the
                                                // creative screen; the offset is 0 on other screens,
                                                // and LEFT and RIGHT placements ignore it.
                                                guiCoordTop -= creativeTabOffsetTop;
                                        } else if (axis == WalletGuiAxis.BOTTOM) {
                                                // Same shift, downward, for a wallet placed below
                                                // the creative screen.
                                                guiCoordTop += creativeTabOffsetBottom;
                                        }

                                        // Coordinates are handed to the overlay every frame before
                                        // render, so it follows changes in the container's
                                        // position and in the config.
                                        overlay.updateCoordinates(axis, pos, guiCoordLeft, guiCoordTop);
                                        overlay.render(graphics);
                                }
                        }
                }));


        }

        /**
         * Requires both walletEnabled and a container screen; it ignores clientShowWallet, so the
         * toggle key can bring a hidden wallet back.
         */
        private static boolean walletDisplayCriteriaMet(Screen screen) {
                // Check that the wallet is enabled
                if(DCM.modConfig.gui.walletEnabled) {
                        // Only container screens show the wallet
                        if (screen instanceof AbstractContainerScreen) {
                                return true;
                        }
                }
                return false;
        }

        /**
         * Determines the wallet pouch item colour
         * @param stack - the pouch definition
         * @param layer - the layer of texture to work on
         * @return - colour to apply tint for
         */
        public static int dyedItemColor(ItemStack stack, int layer) {
                // Layer 0 gets the stack's dye colour, or 10511680 when undyed, with the alpha
                // byte forced to 0xff so the tint is opaque; every other layer returns -1, all
                // bits set, which leaves that layer untinted.
                return layer == 0 ? 0xff000000 | DyedItemColor.getOrDefault(stack, 10511680) : -1;
        }
}
