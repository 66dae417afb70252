/*
 * Checks the pouch menu that opens when a coin bag or purse is used from a hand. It covers which
 * items the menu accepts, where shift-clicks and swaps send stacks, that the held pouch stays
 * locked in its slot, and that the contents are written back into the pouch item. In these menus,
 * slot 0 is the pouch's first slot, slot 9 shows inventory slot 9, and slot 36 shows hotbar slot
 * 0, where the bag is held. Each test except the first gets a fresh, uniquely named player, so no
 * inventory state carries over.
 */
package uk.co.altemex.coin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;

import uk.co.altemex.coin.TestGame;
import uk.co.altemex.coin.client.PouchScreen;
import uk.co.altemex.coin.item.ModItems;

class PouchTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    private static int players;

    @BeforeAll
    static void boot() {
        TestGame.boot(true);
    }

    /** A new player holding a bag in the main hand (hotbar slot 0), with the pouch menu open. */
    private static ServerPlayer openBag(ItemStack inSlot9) {
        // The counter makes names p0, p1 and so on, so every call joins a distinct player.
        ServerPlayer player = TestGame.server.join("p" + players++);
        player.setItemInHand(MAIN, new ItemStack(ModItems.COIN_BAG.get()));
        player.getInventory().setItem(9, inSlot9);
        player.useItem(MAIN);
        return player;
    }

    private static ItemStack coins(int count) {
        return new ItemStack(ModItems.GOLD_COIN.get(), count);
    }

    @Test
    void usingAPurseOpensItsScreenAndKeepsTheCoinsPutIn() {
        // The client's own player is used so that the screen this opens shows up as
        // Minecraft.getInstance().screen.
        ServerPlayer player = Minecraft.getInstance().serverPlayer();
        ItemStack purse = new ItemStack(ModItems.COIN_PURSE.get());
        purse.set(DataComponents.DYED_COLOR, new DyedItemColor(0x123456));
        player.setItemInHand(InteractionHand.OFF_HAND, purse);
        Minecraft.getInstance().player.setItemInHand(InteractionHand.OFF_HAND, purse.copy());
        player.getInventory().setItem(9, coins(5));

        player.useItem(InteractionHand.OFF_HAND);
        PouchMenu shown = ((PouchScreen) Minecraft.getInstance().screen).getMenu();
        // The menu takes the purse texture and the dye color 0x123456 from the stack in the off
        // hand.
        assertEquals("textures/gui/coin_purse.png", shown.getTexture().getPath());
        assertEquals(0x123456, shown.getColor());
        // Picks up the 5 coins from inventory slot 9 and drops them into pouch slot 0. Closing the
        // menu should then save them into the purse.
        player.clickMenu(9, 0, ContainerInput.PICKUP);
        player.clickMenu(0, 0, ContainerInput.PICKUP);
        player.closeContainer();

        // Reopening shows the 5 coins in slot 0 again, and slot 9 stays empty, so the coins went
        // into the purse and were not duplicated.
        player.useItem(InteractionHand.OFF_HAND);
        assertEquals(5, player.containerMenu.slots.get(0).getItem().getCount());
        assertTrue(player.getInventory().getItem(9).isEmpty());
    }

    @Test
    void onlyStorableItemsGoIn() {
        ServerPlayer player = openBag(new ItemStack(ModItems.COIN_PURSE.get()));
        // A purse is not storable, so shift-clicking it leaves it in slot 9. Placing it by hand
        // below is refused too.
        player.clickMenu(9, 0, ContainerInput.QUICK_MOVE);
        assertTrue(player.getInventory().getItem(9).is(ModItems.COIN_PURSE.get()));
        player.clickMenu(9, 0, ContainerInput.PICKUP);
        player.clickMenu(0, 0, ContainerInput.PICKUP);
        assertTrue(player.containerMenu.slots.get(0).getItem().isEmpty());
    }

    @Test
    void theHeldPouchCanNeitherBeTakenReplacedNorSwapped() {
        ServerPlayer player = openBag(coins(3));
        // Clicking the slot of the held bag picks nothing up.
        player.clickMenu(36, 0, ContainerInput.PICKUP);
        assertTrue(player.containerMenu.getCarried().isEmpty());
        // With 3 coins carried, a click on the bag's slot neither places them nor swaps them with
        // the bag.
        player.clickMenu(9, 0, ContainerInput.PICKUP);
        player.clickMenu(36, 0, ContainerInput.PICKUP);
        // SWAP with button 0 targets hotbar slot 0, which holds the bag, so the swap is refused
        // and inventory slot 10 stays empty.
        player.clickMenu(10, 0, ContainerInput.SWAP);
        assertEquals(3, player.containerMenu.getCarried().getCount());
        assertTrue(player.getItemInHand(MAIN).is(ModItems.COIN_BAG.get()));
        assertTrue(player.getInventory().getItem(10).isEmpty());
    }

    @Test
    void quickMoveGoesIntoThePouchAndBackToTheHotbarEnd() {
        ServerPlayer player = openBag(coins(7));
        player.clickMenu(9, 0, ContainerInput.QUICK_MOVE);
        assertEquals(7, player.containerMenu.slots.get(0).getItem().getCount());
        // The coins land in inventory slot 8, the last hotbar slot, even though slot 9 is free
        // again after the first move.
        player.clickMenu(0, 0, ContainerInput.QUICK_MOVE);
        assertEquals(7, player.getInventory().getItem(8).getCount());
        assertTrue(player.containerMenu.slots.get(0).getItem().isEmpty());
    }

    @Test
    void theMenuClosesWhenTheHandNoLongerHoldsAPouchAndSavesIntoIt() {
        ServerPlayer player = openBag(coins(2));
        // The reference is kept so the bag's data can still be read after it leaves the hand.
        ItemStack bag = player.getItemInHand(MAIN);
        player.clickMenu(9, 0, ContainerInput.QUICK_MOVE);
        // With the hand emptied, the next click closes the pouch menu and the player falls back to
        // inventoryMenu.
        player.setItemInHand(MAIN, ItemStack.EMPTY);
        player.clickMenu(0, 0, ContainerInput.QUICK_MOVE);
        assertSame(player.inventoryMenu, player.containerMenu);
        // The 2 coins moved in were saved into the bag's CONTAINER component at index 0.
        assertEquals(2, bag.get(DataComponents.CONTAINER).items().get(0).getCount());
    }
}
