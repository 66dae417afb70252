// Stand-in for Architectury's MenuScreenRegistry: which screen the client opens for a menu type.
package dev.architectury.registry.client.gui;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreenRegistry {
    public static final Map<MenuType<?>, ScreenFactory<?, ?>> FACTORIES = new HashMap<>();

    public static <H extends AbstractContainerMenu, S extends Screen> void registerScreenFactory(MenuType<? extends H> type, ScreenFactory<H, S> factory) {
        // Only stored, replacing an earlier factory for the type; Architectury hands it to the
        // game.
        FACTORIES.put(type, factory);
    }

    public interface ScreenFactory<H extends AbstractContainerMenu, S extends Screen> {
        S create(H menu, Inventory inventory, Component title);
    }
}
