// Stand-in for Minecraft's DyeItem: an item whose DYE component names its colour.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;

public class DyeItem extends Item {
    public DyeItem(DyeColor color, Properties properties) {
        super(properties.component(DataComponents.DYE, color));
    }
}
