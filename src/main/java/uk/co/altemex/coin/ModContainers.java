/*
 * Registers the coin bag and coin purse menu types under the "dotcoinmod" namespace through a
 * deferred register. Each RegistryObject holds a factory, so get() returns a type only after the
 * register has fired.
 */
package uk.co.altemex.coin;

import net.minecraft.inventory.container.ContainerType;
import net.minecraftforge.common.extensions.IForgeContainerType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import uk.co.altemex.coin.containers.BagContainer;
import uk.co.altemex.coin.containers.PurseContainer;

public class ModContainers {
    public static final DeferredRegister<ContainerType<?>> CONTAINERS = DeferredRegister.create(ForgeRegistries.CONTAINERS, "dotcoinmod");

    /**
     * IForgeContainerType.create takes the constructor that accepts a PacketBuffer, so the client
     * builds each menu through that three-argument form.
     */
    public static final RegistryObject<ContainerType<BagContainer>> COIN_BAG = CONTAINERS.register("coin_bag", ()->IForgeContainerType.create(BagContainer::new));

    public static final RegistryObject<ContainerType<PurseContainer>> COIN_PURSE = CONTAINERS.register("coin_purse",()-> IForgeContainerType.create(PurseContainer::new));
}
