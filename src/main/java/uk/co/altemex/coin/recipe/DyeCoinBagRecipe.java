/*
 * Special crafting recipe that dyes a coin bag: the grid must hold exactly one coin bag, at least
 * one dye item and nothing else. matches checks that shape, and assemble repeats the same scan,
 * collecting dye colours and applying them to a copy of the bag. One shared instance with unit
 * codecs means no recipe data is read from files or the network.
 */
package uk.co.altemex.coin.recipe;

import com.google.common.collect.Lists;
import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

import uk.co.altemex.coin.item.ModItems;

public class DyeCoinBagRecipe extends CustomRecipe {

    /**
     * The unit codecs always decode to this same object, so the recipe holds no per-instance
     * state.
     */
    public static final DyeCoinBagRecipe INSTANCE = new DyeCoinBagRecipe();
    public static final MapCodec<DyeCoinBagRecipe> CODEC = MapCodec.unit(INSTANCE);
    public static final StreamCodec<RegistryFriendlyByteBuf, DyeCoinBagRecipe> STREAM_CODEC = StreamCodec.unit(
        INSTANCE
    );
    public static final RecipeSerializer<DyeCoinBagRecipe> SERIALIZER = new RecipeSerializer<>(CODEC, STREAM_CODEC);

    @Override
    public boolean matches (CraftingInput recipeInput, Level level) {
        // ItemStack.EMPTY marks "no bag seen yet"; dyes are only gathered to check that at least
        // one exists.
        ItemStack bagStack = ItemStack.EMPTY;
        List<ItemStack> list = Lists.newArrayList();

        for (int i = 0; i < recipeInput.size(); ++i) {
            ItemStack slot = recipeInput.getItem(i);
            if (!slot.isEmpty()) {
                if (slot.is(ModItems.COIN_BAG.get())) {
                    // A second bag in the grid rejects the recipe.
                    if (!bagStack.isEmpty()) {
                        return false;
                    }

                    bagStack = slot;
                } else {
                    // Any other non-empty item that is neither the bag nor a dye rejects it.
                    if (!(slot.getItem() instanceof DyeItem)) {
                        return false;
                    }

                    list.add(slot);
                }
            }
        }

        // Example: bag with red and blue dyes gives true; a bag alone or dyes alone give false.
        return !bagStack.isEmpty() && !list.isEmpty();
    }

    /**
     * Same checks as matches, but failure yields ItemStack.EMPTY instead of false.
     */
    public ItemStack assemble (CraftingInput recipeInput) {
        List<DyeColor> list = Lists.newArrayList();
        ItemStack bagStack = ItemStack.EMPTY;

        for (int i = 0; i < recipeInput.size(); ++i) {
            ItemStack slot = recipeInput.getItem(i);
            if (!slot.isEmpty()) {
                if (slot.is(ModItems.COIN_BAG.get())) {
                    if (!bagStack.isEmpty()) {
                        return ItemStack.EMPTY;
                    }

                    // Copying leaves the grid's stack untouched while the result keeps the bag's
                    // other components.
                    bagStack = slot.copy();
                } else {
                    if (!(slot.getItem() instanceof DyeItem)) {
                        return ItemStack.EMPTY;
                    }

                    // The colour comes from the dye stack's DYE component, one entry per dye slot.
                    DyeColor dyeColor = slot.get(DataComponents.DYE);
                    list.add(dyeColor);
                }
            }
        }

        // applyDyes combines every collected colour onto the copied bag.
        return !bagStack.isEmpty() && !list.isEmpty() ? DyedItemColor.applyDyes(bagStack, list) : ItemStack.EMPTY;
    }

    public RecipeSerializer<DyeCoinBagRecipe> getSerializer () {
        return ModRecipes.DYE_COIN_BAG_SERIALIZER.get();
    }
}
