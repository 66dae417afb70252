// Stand-in for Minecraft's ItemEntity: a dropped stack that a player picks up by touching it.
package net.minecraft.world.entity.item;

import dev.architectury.event.events.common.PlayerEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private final ItemStack stack;
    private int pickupDelay;

    public ItemEntity(Level level, Vec3 pos, ItemStack stack) {
        super(EntityType.ITEM, level);
        setPos(pos);
        this.stack = stack;
    }

    public ItemStack getItem() { return stack; }

    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }

    public boolean hasPickUpDelay() { return pickupDelay > 0; }

    /** PICKUP_ITEM_PRE may take the pickup over; otherwise the stack goes into the inventory. */
    public void playerTouch(Player player) {
        if (level().isClientSide() || hasPickUpDelay() || isRemoved()) return;
        if (PlayerEvent.PICKUP_ITEM_PRE.invoker().canPickup(player, this, stack).isPresent()) return;
        player.getInventory().add(stack);
        if (stack.isEmpty()) remove(RemovalReason.DISCARDED);
    }
}
