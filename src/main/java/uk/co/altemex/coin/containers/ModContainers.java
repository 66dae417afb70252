/*
 * Registers two container types in the dotcoinmod namespace, coin_bag and coin_purse, through a
 * DeferredRegister.
 */
package uk.co.altemex.coin.containers;

import net.minecraft.inventory.container.ContainerType;
import net.minecraftforge.common.extensions.IForgeContainerType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModContainers {
    public static final DeferredRegister<ContainerType<?>> CONTAINERS = DeferredRegister.create(ForgeRegistries.CONTAINERS, "dotcoinmod");
    public static final RegistryObject<ContainerType<BagContainer>> COIN_BAG = CONTAINERS.register("coin_bag", () -> {
        // Both types build BagContainer through its (windowId, PlayerInventory, PacketBuffer)
        // constructor, so they differ only by registry name.
        return IForgeContainerType.create(BagContainer::new);
    });
    public static final RegistryObject<ContainerType<BagContainer>> COIN_PURSE = CONTAINERS.register("coin_purse", () -> {
        return IForgeContainerType.create(BagContainer::new);
    });
}
