// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack and slot clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> type, int containerId) {
        this.menuType = type;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public ItemStack getCarried() { return carried; }

    public void setCarried(ItemStack stack) { carried = stack; }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** Nothing to send: the stand-in client reads the server's state directly. */
    public void broadcastChanges() { }

    /** PICKUP takes, places, merges or swaps with the carried stack; QUICK_MOVE; SWAP with hotbar slot button. */
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        // Slot ids outside the list, such as Minecraft's -999 for a click outside the window,
        // throw here instead of dropping the carried stack.
        Slot slot = slots.get(slotId);
        ItemStack stack = slot.getItem();
        if (input == ContainerInput.QUICK_MOVE) {
            // Called once with its result ignored, where Minecraft repeats the move while it keeps
            // returning the same item.
            quickMoveStack(player, slotId);
        } else if (input == ContainerInput.SWAP) {
            ItemStack hotbar = player.getInventory().getItem(button);
            if (slot.mayPickup(player) && (hotbar.isEmpty() || slot.mayPlace(hotbar))) {
                player.getInventory().setItem(button, stack);
                slot.set(hotbar);
            }
        } else if (carried.isEmpty()) {
            if (slot.hasItem() && slot.mayPickup(player)) carried = slot.remove(button == 0 ? stack.getCount() : (stack.getCount() + 1) / 2);
        } else if (slot.mayPlace(carried)) {
            if (stack.isEmpty()) {
                slot.set(carried.split(button == 0 ? carried.getCount() : 1));
            } else if (ItemStack.isSameItemSameComponents(stack, carried)) {
                int moved = Math.min(button == 0 ? carried.getCount() : 1, stack.getMaxStackSize() - stack.getCount());
                stack.grow(moved);
                carried.shrink(moved);
                slot.setChanged();
            } else if (slot.mayPickup(player)) {
                slot.set(carried);
                carried = stack;
            }
        }
    }

    /** Fills stacks of the same item first, then empty slots, only where the slot accepts the stack. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (boolean emptyPass : new boolean[] {false, true}) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack target = slot.getItem();
                if (!slot.mayPlace(stack) || target.isEmpty() != emptyPass) continue;
                if (emptyPass) {
                    slot.set(stack.split(stack.getMaxStackSize()));
                    moved = true;
                } else if (ItemStack.isSameItemSameComponents(target, stack) && target.getCount() < target.getMaxStackSize()) {
                    int count = Math.min(stack.getCount(), target.getMaxStackSize() - target.getCount());
                    target.grow(count);
                    stack.shrink(count);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** Closing: the carried stack goes back to the player. */
    public void removed(Player player) {
        // The stack always goes back to the inventory, even for a dead player, whom Minecraft
        // makes drop it instead.
        if (!carried.isEmpty()) player.getInventory().placeItemBackInInventory(carried, null);
        carried = ItemStack.EMPTY;
    }
}
