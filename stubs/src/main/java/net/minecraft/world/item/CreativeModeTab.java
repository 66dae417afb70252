// Stand-in for Minecraft's CreativeModeTab (no creative menu is drawn here).
package net.minecraft.world.item;

public class CreativeModeTab {
}
