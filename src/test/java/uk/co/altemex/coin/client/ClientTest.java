/*
 * Boots a client with its own server and checks the wallet overlay drawn beside container screens.
 * It covers where each layout puts the overlay, what slot clicks do, the auto-pickup and
 * auto-convert switches, the arrows that move it, and the wallet key. It also checks the pouch
 * screen and the coin tooltips. Before each test the overlay returns to LEFT MIDDLE, shown and
 * allowed, over a rendered creative inventory, and the player's copper is set to 100. mc.render
 * gives one frame's blits and texts, and the tests compare them by position and texture
 * coordinates.
 */
package uk.co.altemex.coin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.event.EventResult;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Blit;
import net.minecraft.client.gui.GuiGraphicsExtractor.Text;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.TestGame;
import uk.co.altemex.coin.entity.PlayerEntityExtension;
import uk.co.altemex.coin.events.ClientEvents;
import uk.co.altemex.coin.item.ModItems;
import uk.co.altemex.coin.menu.PouchMenu;

class ClientTest {
    static Minecraft mc;

    @BeforeAll
    static void boot() {
        TestGame.boot(true);
        mc = Minecraft.getInstance();
    }

    @BeforeEach
    void reset() {
        place("LEFT", "MIDDLE");
        DCM.modConfig.gui.clientShowWallet = DCM.modConfig.gui.walletEnabled = true;
        DCM.modConfig.loot.serverAllowAutoPickup = DCM.modConfig.loot.serverAllowAutoConvert = true;
        mc.setScreen(new CreativeModeInventoryScreen(mc.player));
        mc.render(0, 0); // a frame places the overlay before any hover or click
        // The balance is set on the server, while the tests read the client copy,
        // copperCoinClient.
        TestGame.server.runCommand("currency set Player copper 100", TestGame.server.createCommandSourceStack(mc.serverPlayer()));
    }

    /**
     * Rebuilds the overlay right after setting both values, so the next frame uses the new layout.
     */
    static void place(String axis, String pos) {
        DCM.modConfig.gui.walletGuiAxis = axis;
        DCM.modConfig.gui.walletGuiPos = pos;
        CoinScreenOverlay.build();
    }

    /** The modules' own backgrounds: the only overlay blits as thick as the strip. */
    static List<Blit> modules() {
        // The strip is 28 thick: that is the height across the top or bottom and the width down a
        // side.
        return mc.render(0, 0).blits.stream().filter(b -> b.texture().equals(CoinScreenOverlay.MODULAR_TEXTURE)
                && (CoinScreenOverlay.isTopBottom() ? b.height() : b.width()) == 28).toList();
    }

    /**
     * Counts copper across the server player's 36 main slots, where withdrawn coins land.
     */
    static int coins() {
        return IntStream.range(0, 36).mapToObj(mc.serverPlayer().getInventory()::getItem)
                .filter(s -> s.getItem() == ModItems.COPPER_COIN.get()).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void overlayShowsASlotPerEnabledCoinWithTheBalance() {
        List<Blit> m = modules();
        // start, copper, iron, gold, platinum, two switches, arrows, end; left of the creative image, centred
        assertEquals(9, m.size());
        // The creative image is at x 116, so a 28-wide strip starting at 88 meets it. A strip 128
        // tall centred on the 136-tall image at y 52 starts at y 56.
        assertEquals(List.of(88, 56), List.of(m.get(0).x(), m.get(0).y()));
        // The copper balance of 100 is drawn in white inside its slot.
        assertTrue(mc.render(0, 0).texts.contains(new Text("100", 93, 72, 0xFFFFFFFF)));
        assertNotNull(getClass().getResource("/assets/dotcoinmod/textures/gui/coin_overlay_modular.png"));
    }

    @Test
    void layoutLiesEdgeToEdgeBesideTheImage() {
        // axis, pos, creative screen (195x136 at 116,52) or pouch screen (176x168 at 125,36) -> strip start
        Object[][] cases = {
                {"LEFT", "TOP", true, 88, 52}, {"LEFT", "BOTTOM", true, 88, 60}, {"RIGHT", "MIDDLE", true, 311, 56},
                {"TOP", "MIDDLE", true, 138, -4}, {"BOTTOM", "BOTTOM", true, 161, 216},
                {"TOP", "TOP", false, 125, 8}, {"BOTTOM", "MIDDLE", false, 138, 204}, {"RIGHT", "BOTTOM", false, 301, 76}};
        // Worked case: RIGHT BOTTOM on the pouch gives x 125+176 = 301 and y 36+168−128 = 76. On
        // the creative screen, TOP and BOTTOM sit a further 28 out, at −4 and 216.
        for (Object[] c : cases) {
            place((String) c[0], (String) c[1]);
            mc.setScreen((Boolean) c[2] ? new CreativeModeInventoryScreen(mc.player) : new PouchScreen(
                    new PouchMenu(0, mc.player.getInventory(), new SimpleContainer(9), InteractionHand.MAIN_HAND), mc.player.getInventory(), Component.empty()));
            List<Blit> m = modules();
            boolean across = CoinScreenOverlay.isTopBottom();
            assertEquals(List.of(c[3], c[4]), List.of(m.get(0).x(), m.get(0).y()), c[0] + " " + c[1]);
            // Each module starts where the previous one ends along the strip, with no gap and no
            // overlap.
            for (int i = 1; i < m.size(); i++) {
                Blit a = m.get(i - 1), b = m.get(i);
                assertEquals(across ? List.of(a.x() + a.width(), a.y()) : List.of(a.x(), a.y() + a.height()), List.of(b.x(), b.y()));
            }
            Blit end = m.get(m.size() - 1);
            // walletSizeX and walletSizeY must equal the span from the strip start to the end
            // module's far edge: 150 by 28 across, or 28 by 128 down a side.
            List<Integer> size = List.of(CoinScreenOverlay.walletSizeX, CoinScreenOverlay.walletSizeY);
            assertEquals(size, List.of(end.x() + end.width() - (int) c[3], end.y() + end.height() - (int) c[4]));
            assertEquals(across ? List.of(150, 28) : List.of(28, 128), size);
        }
    }

    @Test
    void coinSlotWithdrawsOrDepositsTheCoinsOfThatKind() {
        int before = coins();
        // A left click, a shift left click and a right click together withdraw 97 of the 100
        // copper. The right click alone takes one, as the hover test shows.
        assertEquals(EventResult.interruptTrue(), mc.mouseClicked(94, 63, 0));
        mc.shiftDown = true;
        mc.mouseClicked(94, 63, 0);
        mc.shiftDown = false;
        mc.mouseClicked(94, 63, 1);
        assertEquals(before + 97, coins());
        assertEquals(3, CoinUtil.copperCoinClient);

        // A click with five copper carried deposits them: the balance goes from 3 to 8 and the
        // cursor empties.
        mc.player.containerMenu.setCarried(new ItemStack(ModItems.COPPER_COIN.get(), 5));
        assertEquals(EventResult.interruptTrue(), mc.mouseClicked(94, 63, 0));
        assertEquals(8, CoinUtil.copperCoinClient);
        assertTrue(mc.player.containerMenu.getCarried().isEmpty());
        // another coin carried, or the middle button: the click goes on to the screen
        mc.player.containerMenu.setCarried(new ItemStack(ModItems.IRON_COIN.get(), 5));
        assertEquals(EventResult.pass(), mc.mouseClicked(94, 63, 0));
        mc.player.containerMenu.setCarried(ItemStack.EMPTY);
        assertEquals(EventResult.pass(), mc.mouseClicked(94, 63, 2));
        // Neither passed click changed the balance.
        assertEquals(8, CoinUtil.copperCoinClient);
    }

    @Test
    void hoverAndClickHitTheSlotFrameOnly() {
        // copper slot at 88,61: its 16x16 frame starts at 94,63
        Blit hover = new Blit(CoinScreenOverlay.MODULAR_TEXTURE, 94, 63, 28, 11, 16, 16, -1);
        // 109,78 is the frame's last pixel (94+15, 63+15), while 110 and 62 fall just outside it.
        assertTrue(mc.render(109, 78).blits.contains(hover));
        assertFalse(mc.render(110, 78).blits.contains(hover) || mc.render(94, 62).blits.contains(hover));
        // Clicks inside the slot module but just left of the frame or just below it pass, and the
        // balance stays at 100.
        assertEquals(EventResult.pass(), mc.mouseClicked(93, 70, 0));
        assertEquals(EventResult.pass(), mc.mouseClicked(100, 79, 0));
        assertEquals(100, CoinUtil.copperCoinClient);
        // A right click on the frame corner withdraws one copper.
        assertEquals(EventResult.interruptTrue(), mc.mouseClicked(109, 78, 1));
        assertEquals(99, CoinUtil.copperCoinClient);
    }

    @Test
    void switchesFlipThePreferenceTellTheServerAndSave() throws Exception {
        DCM.modConfig.loot.autoPickup = DCM.modConfig.loot.autoConvert = true;
        // Both switches flip off. The server-side player follows, and so does the config file on
        // disk.
        assertEquals(EventResult.interruptTrue(), mc.mouseClicked(91, 142, 0));
        assertEquals(EventResult.interruptTrue(), mc.mouseClicked(112, 165, 0));
        PlayerEntityExtension twin = (PlayerEntityExtension) mc.serverPlayer();
        assertEquals(List.of(false, false, false, false), List.of(DCM.modConfig.loot.autoPickup, DCM.modConfig.loot.autoConvert,
                twin.isAutoPickupEnabled(), twin.isAutoConvertEnabled()));
        assertTrue(Files.readString(TestGame.configFile()).contains("\"autoConvert\": false"));
    }

    @Test
    void switchesAreRefusedWhileTheServerForbidsThem() {
        DCM.modConfig.loot.autoPickup = DCM.modConfig.loot.autoConvert = true;
        DCM.modConfig.loot.serverAllowAutoPickup = DCM.modConfig.loot.serverAllowAutoConvert = false;
        List<Blit> b = mc.render(0, 0).blits;
        // both switches show "off" although the player wants them on
        assertTrue(b.contains(new Blit(CoinScreenOverlay.MODULAR_TEXTURE, 92, 143, 50, 0, 20, 9, -1)));
        assertTrue(b.contains(new Blit(CoinScreenOverlay.MODULAR_TEXTURE, 92, 156, 108, 0, 20, 9, -1)));
        // While the server forbids them, the clicks pass through and both preferences stay true.
        assertEquals(EventResult.pass(), mc.mouseClicked(91, 142, 0));
        assertEquals(EventResult.pass(), mc.mouseClicked(91, 155, 0));
        assertTrue(DCM.modConfig.loot.autoPickup && DCM.modConfig.loot.autoConvert);
    }

    @Test
    void arrowsWalkTheOverlayRoundTheEdgesAndSave() throws Exception {
        // Each entry reads: start axis and position, arrow, expected axis and position. On the top
        // and bottom edges TOP is the left end and BOTTOM the right end. Stepping past an end
        // turns the corner, pointing across jumps to the opposite edge, and pointing out from the
        // current edge changes nothing.
        String[] walk = {
                "LEFT BOTTOM up LEFT MIDDLE", "LEFT TOP up TOP TOP", "RIGHT TOP up TOP BOTTOM", "BOTTOM MIDDLE up TOP MIDDLE", "TOP MIDDLE up TOP MIDDLE",
                "LEFT MIDDLE down LEFT BOTTOM", "LEFT BOTTOM down BOTTOM TOP", "RIGHT BOTTOM down BOTTOM BOTTOM", "TOP TOP down BOTTOM TOP", "BOTTOM TOP down BOTTOM TOP",
                "RIGHT MIDDLE left LEFT MIDDLE", "BOTTOM TOP left LEFT BOTTOM", "TOP BOTTOM left TOP MIDDLE", "TOP TOP left LEFT TOP", "LEFT TOP left LEFT TOP",
                "LEFT BOTTOM right RIGHT BOTTOM", "TOP TOP right TOP MIDDLE", "BOTTOM BOTTOM right RIGHT BOTTOM", "TOP BOTTOM right RIGHT TOP", "RIGHT TOP right RIGHT TOP"};
        List<String> arrows = List.of("up", "down", "left", "right");
        for (String w : walk) {
            String[] s = w.split(" ");
            place(s[0], s[1]);
            boolean across = CoinScreenOverlay.isTopBottom();
            // The arrows module is found by a texture coordinate, which differs between the across
            // and down layouts.
            Blit move = modules().stream().filter(b -> across ? b.u() == 67 : b.v() == 56).findFirst().orElseThrow();
            int a = arrows.indexOf(s[2]);
            // arrow offsets inside the arrows module: up, down, left, right
            int[][] at = across ? new int[][] {{3, 6}, {3, 18}, {1, 11}, {7, 11}} : new int[][] {{11, 1}, {11, 7}, {6, 3}, {18, 3}};
            // Clicks one pixel in from that arrow's offset inside the module.
            mc.mouseClicked(move.x() + at[a][0] + 1, move.y() + at[a][1] + 1, 0);
            assertEquals(s[3] + " " + s[4], DCM.modConfig.gui.walletGuiAxis + " " + DCM.modConfig.gui.walletGuiPos, w);
        }
        // The last walk ends on RIGHT, and the move was written to the file.
        assertTrue(Files.readString(TestGame.configFile()).contains("\"walletGuiAxis\": \"RIGHT\""));
    }

    @Test
    void walletKeyHidesAndShowsTheOverlayOverContainerScreens() throws Exception {
        assertEquals("Wallet", Component.translatable(ClientEvents.WALLET_KEYMAPPING.getName()).getString());
        // Key 20 leaves the overlay alone, while 82, the wallet key here, hides it and saves.
        mc.keyReleased(20);
        assertTrue(DCM.modConfig.gui.clientShowWallet);
        mc.keyReleased(82);
        assertFalse(DCM.modConfig.gui.clientShowWallet);
        assertTrue(Files.readString(TestGame.configFile()).contains("\"clientShowWallet\": false"));
        assertTrue(mc.render(0, 0).blits.isEmpty());
        // A hidden overlay takes no clicks.
        assertEquals(EventResult.pass(), mc.mouseClicked(94, 63, 0));
        mc.setScreen(null);
        // With no screen open the key does nothing.
        mc.keyReleased(82);
        assertFalse(DCM.modConfig.gui.clientShowWallet);
        mc.setScreen(new CreativeModeInventoryScreen(mc.player));
        // Over a container screen the key shows the overlay again.
        mc.keyReleased(82);
        assertEquals(9, modules().size());
        // a server without the wallet: no overlay, no key
        DCM.modConfig.gui.walletEnabled = false;
        assertTrue(mc.render(0, 0).blits.isEmpty());
        // With the wallet off, the key is ignored and the flag stays true.
        mc.keyReleased(82);
        assertTrue(DCM.modConfig.gui.clientShowWallet);
    }

    @Test
    void pouchScreenDrawsItsTexturesTintedWithThePouchColourCentred() {
        ItemStack bag = new ItemStack(ModItems.COIN_BAG.get());
        bag.set(DataComponents.DYED_COLOR, new DyedItemColor(0x336699));
        // The same dyed bag goes in both hands. The server-side use opens the pouch menu that the
        // client screen draws.
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, bag.copy());
        mc.serverPlayer().setItemInHand(InteractionHand.MAIN_HAND, bag);
        mc.serverPlayer().useItem(InteractionHand.MAIN_HAND);

        // 176x168 in the middle of the 427x240 window, the overlay tinted
        List<Blit> want = new ArrayList<>();
        for (String n : List.of("", "_overlay", "_untinted_overlay")) {
            String path = "textures/gui/coin_bag" + n + ".png";
            // Only the _overlay layer carries the dye, as ARGB 0xFF336699, and the other two use
            // -1. Centring gives (427−176)/2 = 125 and (240−168)/2 = 36.
            want.add(new Blit(Identifier.tryBuild("dotcoinmod", path), 125, 36, 0, 0, 176, 168, n.equals("_overlay") ? 0xFF336699 : -1));
            assertNotNull(getClass().getResource("/assets/dotcoinmod/" + path));
        }
        assertEquals(want, mc.render(0, 0).blits.subList(0, 3));
    }

    static List<String> tooltip(Item item) {
        // The item name comes first, followed by any conversion lines, as plain strings.
        return new ItemStack(item).getTooltipLines().stream().map(Component::getString).toList();
    }

    @Test
    void coinTooltipsShowTheConversionLines() {
        // Copper has nothing below it, so it has no sneak line. Disabled tin, the token and the
        // bag show no conversion line at all.
        assertEquals(List.of("Copper Coin", "Convert to: Iron Coin"), tooltip(ModItems.COPPER_COIN.get()));
        assertEquals(List.of("Iron Coin", "Convert to: Gold Coin", "Sneak to convert to: Copper Coin"), tooltip(ModItems.IRON_COIN.get()));
        assertEquals(List.of("Tin Coin", "This coin is disabled"), tooltip(ModItems.TIN_COIN.get()));
        assertEquals(List.of("Token"), tooltip(ModItems.TOKEN.get()));
        assertEquals(List.of("Coin Bag"), tooltip(ModItems.COIN_BAG.get()));
        // A rate of 0 turns conversion off for every coin, and the tooltip says so. The rate of 10
        // is restored afterwards.
        ModItems.updateCoinConversions(0, ModItems.coinConfigOrder);
        assertEquals(List.of("Copper Coin", "Coin conversion is disabled"), tooltip(ModItems.COPPER_COIN.get()));
        ModItems.updateCoinConversions(10, ModItems.coinConfigOrder);
    }
}
