/*
 * Deferred registry of this mod's recipe serializers under the "dotcoinmod" namespace. Each
 * entry's supplier returns the recipe class's static SERIALIZER, and those classes' getSerializer
 * methods read the registered value back through the suppliers held here.
 */
package uk.co.altemex.coin.recipe;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class ModRecipes {

    /**
     * Entries added below are not live until this register is itself registered with the platform.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPES = DeferredRegister.create(
        "dotcoinmod",
        Registries.RECIPE_SERIALIZER
    );

    // Dyeing the coin bag
    public static final RegistrySupplier<RecipeSerializer<DyeCoinBagRecipe>> DYE_COIN_BAG_SERIALIZER = RECIPES.register(
        "dye_coin_bag",
        () -> DyeCoinBagRecipe.SERIALIZER
    );

    // Dyeing the coin purse
    public static final RegistrySupplier<RecipeSerializer<DyeCoinPurseRecipe>> DYE_COIN_PURSE_SERIALIZER =
        RECIPES.register("dye_coin_purse", () -> DyeCoinPurseRecipe.SERIALIZER);
}
