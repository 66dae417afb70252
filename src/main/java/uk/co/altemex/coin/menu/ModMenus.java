/*
 * Registers the pouch menu type under the dotcoinmod namespace. ofExtended makes the client build
 * each PouchMenu from a FriendlyByteBuf, which PouchMenu's buffer constructor reads. The
 * POUCH_MENU entry must be registered before any PouchMenu is constructed.
 */
package uk.co.altemex.coin.menu;

import dev.architectury.registry.menu.MenuRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create("dotcoinmod", Registries.MENU);

    public static final RegistrySupplier<MenuType<PouchMenu>> POUCH_MENU =
            MENUS.register("pouch",
                    () -> MenuRegistry.ofExtended(PouchMenu::new));
}
