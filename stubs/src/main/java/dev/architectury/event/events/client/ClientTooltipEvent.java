// Stand-in for Architectury's ClientTooltipEvent (the context and flag are not modelled here).
package dev.architectury.event.events.client;

import java.util.List;

import dev.architectury.event.Event;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public interface ClientTooltipEvent {
    Event<Item> ITEM = new Event<>(Item.class);

    interface Item {
        void append(ItemStack stack, List<Component> lines, Object context, Object flag);
    }
}
