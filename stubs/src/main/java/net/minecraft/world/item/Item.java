// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public String getDescriptionId() {
        return "item." + properties.id.identifier().getNamespace() + "." + properties.id.identifier().getPath();
    }

    Object getDefaultComponent(DataComponentType<?> type) {
        return properties.components.get(type);
    }

    @Override
    public Item asItem() {
        return this;
    }

    public static class Properties {
        ResourceKey<Item> id;
        ResourceKey<CreativeModeTab> tab;
        final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        // Architectury adds this to Item.Properties: the creative tab the item is listed in.
        public Properties arch$tab(ResourceKey<CreativeModeTab> tab) {
            // The tab is only stored here, while Architectury also lists the item in that creative
            // tab.
            this.tab = tab;
            return this;
        }
    }
}
