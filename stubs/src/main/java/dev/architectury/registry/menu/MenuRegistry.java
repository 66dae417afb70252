// Stand-in for Architectury's MenuRegistry: extended menus, whose client side is built from a buffer the
// server writes, and which the client shows with the screen registered for the menu type.
package dev.architectury.registry.menu;

import dev.architectury.registry.client.gui.MenuScreenRegistry;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuRegistry {
    private static final Map<MenuType<?>, ExtendedMenuTypeFactory<?>> FACTORIES = new HashMap<>();
    private static int nextId = 1;

    public static <T extends AbstractContainerMenu> MenuType<T> ofExtended(ExtendedMenuTypeFactory<T> factory) {
        MenuType<T> type = new MenuType<>();
        FACTORIES.put(type, factory);
        return type;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openExtendedMenu(ServerPlayer player, MenuProvider provider, Consumer<RegistryFriendlyByteBuf> bufWriter) {
        // The game numbers menus per player, wrapping after 100; this stub's counter is shared by
        // all players and never wraps.
        int id = nextId++;
        player.closeContainer();
        player.containerMenu = provider.createMenu(id, player.getInventory(), player);
        LocalPlayer client = Minecraft.clientOf(player);
        if (client == null) return;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        bufWriter.accept(buf);
        MenuType<?> type = player.containerMenu.getType();
        client.containerMenu = FACTORIES.get(type).create(id, client.getInventory(), buf);
        MenuScreenRegistry.ScreenFactory factory = MenuScreenRegistry.FACTORIES.get(type);
        Minecraft.getInstance().setScreen(factory.create(client.containerMenu, client.getInventory(), provider.getDisplayName()));
    }

    public interface ExtendedMenuTypeFactory<T extends AbstractContainerMenu> {
        T create(int id, Inventory inventory, RegistryFriendlyByteBuf buf);
    }
}
