/*
 * A SlotItemHandler over a bag's item handler that accepts only BasicCoin items and marks a
 * MyItemHandler dirty after each change.
 */
package uk.co.altemex.coin.containers;

import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

import uk.co.altemex.coin.MyItemHandler;
import uk.co.altemex.coin.item.BasicCoin;

public class CoinSlot extends SlotItemHandler {

    public CoinSlot(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(itemHandler, index, xPosition, yPosition);
    }

    /**
     * Returns the slot's func_75219_a limit, whatever stack is given.
     */
    public int func_178170_b(ItemStack stack) {
        return super.func_75219_a();
    }

    public boolean func_75214_a(ItemStack stack) {
        if (stack.func_77973_b() instanceof BasicCoin)
            return true;
        return false;
    }

    public void func_75218_e() {
        // The superclass step runs first; the dirty flag is set only when the handler is a
        // MyItemHandler.
        super.func_75218_e();
        if (this.getItemHandler() instanceof MyItemHandler) {
            ((MyItemHandler)this.getItemHandler()).setDirty();
        }

    }

}
