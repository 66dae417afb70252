/*
 * Looks up and assembles the pouch dye recipe through the server's recipe manager, using one-row
 * crafting grids. A coin bag or purse with one or more dyes, placed in any order and with empty
 * slots allowed, gives the same kind of pouch carrying a DyedItemColor. Any other item, a second
 * pouch, or a missing pouch or dye finds no recipe.
 */
package uk.co.altemex.coin.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;

import uk.co.altemex.coin.TestGame;
import uk.co.altemex.coin.item.ModItems;

class DyeRecipeTest {
    private static ItemStack red, yellow;

    @BeforeAll
    static void boot() {
        TestGame.boot(true);
        red = dye(DyeColor.RED);
        yellow = dye(DyeColor.YELLOW);
    }

    /**
     * Makes a new DyeItem on each call, with an id in vanilla form, so RED gives
     * minecraft:red_dye.
     */
    private static ItemStack dye(DyeColor color) {
        return new ItemStack(new DyeItem(color, new Item.Properties().setId(
                ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(color.name().toLowerCase() + "_dye")))));
    }

    /**
     * The grid is one row, as wide as the number of stacks given.
     */
    private static Optional<CustomRecipe> find(ItemStack... grid) {
        return TestGame.server.recipes.getRecipeFor(CraftingInput.of(grid.length, 1, List.of(grid)), TestGame.server.overworld);
    }

    private static ItemStack craft(ItemStack... grid) {
        // orElseThrow makes the calling test fail when no recipe matches.
        return find(grid).orElseThrow().assemble(CraftingInput.of(grid.length, 1, List.of(grid)));
    }

    @Test
    void aBagOrPurseWithADyeCraftsTheDyedPouch() {
        // An empty slot before the bag is allowed. The purse below takes its dye from the slot in
        // front of it, so order does not matter.
        ItemStack bag = craft(ItemStack.EMPTY, new ItemStack(ModItems.COIN_BAG.get()), red);
        assertTrue(bag.is(ModItems.COIN_BAG.get()));
        assertEquals(0xB02E26, DyedItemColor.getOrDefault(bag, 0));

        ItemStack purse = craft(red, new ItemStack(ModItems.COIN_PURSE.get()));
        assertTrue(purse.is(ModItems.COIN_PURSE.get()));
        assertEquals(0xB02E26, DyedItemColor.getOrDefault(purse, 0));
    }

    @Test
    void everyDyeCountsInTheMix() {
        ItemStack bag = new ItemStack(ModItems.COIN_BAG.get());
        // The expected color is vanilla's mix of red, yellow and yellow, so a repeated dye counts
        // once per copy. The grid below also puts the dyes in a different order.
        int mix = DyedItemColor.getOrDefault(DyedItemColor.applyDyes(bag, List.of(DyeColor.RED, DyeColor.YELLOW, DyeColor.YELLOW)), 0);
        assertEquals(mix, DyedItemColor.getOrDefault(craft(yellow, bag, red, yellow), 0));
    }

    @Test
    void otherItemsASecondPouchOrAMissingPartGiveNothing() {
        ItemStack bag = new ItemStack(ModItems.COIN_BAG.get());
        ItemStack purse = new ItemStack(ModItems.COIN_PURSE.get());
        // A coin in the grid blocks the recipe for both pouch kinds.
        assertTrue(find(bag, red, new ItemStack(ModItems.GOLD_COIN.get())).isEmpty());
        assertTrue(find(purse, red, new ItemStack(ModItems.GOLD_COIN.get())).isEmpty());
        // Two pouches of the same kind, or a bag with a purse, match nothing.
        assertTrue(find(bag, red, bag.copy()).isEmpty());
        assertTrue(find(purse, red, purse.copy()).isEmpty());
        assertTrue(find(bag, purse, red).isEmpty());
        // A pouch with no dye, or dyes with no pouch, give no recipe.
        assertTrue(find(bag).isEmpty());
        assertTrue(find(red, yellow).isEmpty());
    }
}
