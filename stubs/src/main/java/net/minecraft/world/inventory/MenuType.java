// Stand-in for Minecraft's MenuType: identifies a kind of menu (Architectury's MenuRegistry keeps its factory).
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
