/*
 * Inventory whose contents live in the tag of one item stack: the constructor loads them once, and
 * writeItemStack saves them back into that same stack.
 */
package uk.co.altemex.coin.coinbag;

import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.NonNullList;

public class CoinBagInventory extends Inventory {
    /**
     * The stack itself, not a copy, so writes change the stack the player holds.
     */
    private final ItemStack stack;

    public CoinBagInventory(ItemStack stack, int size) {
        super(size);
        this.stack = stack;
        readItemStack();
    }

    public ItemStack getStack() {
        return this.stack;
    }

    public void readItemStack() {
        if (this.stack.func_77978_p() != null)
            this.readNBT(this.stack.func_77978_p());
    }

    public void writeItemStack() {
        // An empty bag drops its "Items" key rather than storing a list of empty slots.
        if (this.func_191420_l()) this.stack.func_196083_e("Items");
        else this.writeNBT(this.stack.func_196082_o());
    }

    private void readNBT(CompoundNBT compound) {
        // Prefilled with empty stacks, so slots absent from the tag load as empty.
        NonNullList<ItemStack> list = NonNullList.func_191197_a(this.func_70302_i_(), ItemStack.field_190927_a);
        ItemStackHelper.func_191283_b(compound, list);

        for(int i = 0; i < list.size(); ++i) this.func_70299_a(i, list.get(i));
    }

    private void writeNBT(CompoundNBT compound) {
        NonNullList<ItemStack> list = NonNullList.func_191197_a(this.func_70302_i_(), ItemStack.field_190927_a);

        for(int i = 0; i < list.size(); ++i) list.set(i, this.func_70301_a(i));

        ItemStackHelper.func_191281_a(compound, list, false);
    }
}
