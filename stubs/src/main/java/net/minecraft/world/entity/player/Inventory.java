// Stand-in for Minecraft's player Inventory: 36 slots (0-8 the hotbar) and the off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.util.Prediction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int SIZE = 36;
    public static final int OFFHAND = 36;
    public final Player player;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(SIZE + 1, ItemStack.EMPTY));
    private int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public int getSelectedSlot() { return selected; }

    public void setSelectedSlot(int slot) { selected = slot; }

    /**
     * Leaves out the off hand at index 36, while Minecraft's inventory also counts armour and
     * off-hand slots.
     */
    @Override public int getContainerSize() { return SIZE; }

    @Override public ItemStack getItem(int slot) { return items.get(slot); }

    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    /** Merges into stacks of the same item, then fills empty slots; what is left stays in the stack. */
    public boolean add(ItemStack stack) {
        // Merging goes strictly in slot order, where Minecraft first tries the selected slot and
        // the off hand.
        int before = stack.getCount();
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < SIZE && !stack.isEmpty(); i++) {
                ItemStack held = items.get(i);
                if (pass == 0 && !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                    int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                    held.grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && held.isEmpty()) {
                    items.set(i, stack.split(stack.getMaxStackSize()));
                }
            }
        }
        return stack.getCount() < before;
    }

    /** Like add, but whatever does not fit is dropped at the player's feet. */
    public void placeItemBackInInventory(ItemStack stack, Prediction prediction) {
        add(stack);
        if (!stack.isEmpty()) player.drop(stack, false, prediction);
    }

    public void dropAll() {
        for (int i = 0; i <= SIZE; i++) {
            if (!items.get(i).isEmpty()) player.drop(items.get(i), true, Prediction.SERVER_ONLY);
            items.set(i, ItemStack.EMPTY);
        }
    }
}
