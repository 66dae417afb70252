/*
 * Deferred registrations for two menu types under the dotcoinmod namespace. Both use the same
 * BagMenu buffer constructor, so COIN_BAG and COIN_PURSE differ only in their registry name.
 */
package uk.co.altemex.coin.container;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModContainers
{

	public static final DeferredRegister<MenuType<?>> CONTAINERS = DeferredRegister.create(ForgeRegistries.CONTAINERS, "dotcoinmod");

	public static final RegistryObject<MenuType<BagMenu>> COIN_BAG = CONTAINERS.register("coin_bag", () -> IForgeMenuType.create(BagMenu::new));

	public static final RegistryObject<MenuType<BagMenu>> COIN_PURSE = CONTAINERS.register("coin_purse", () -> IForgeMenuType.create(BagMenu::new));
}
