/*
 * Menu slot backed by an item handler that accepts only BasicCoin items. After any change, it
 * marks a MyItemHandler as dirty so the handler knows its contents need saving.
 */
package uk.co.altemex.coin.container;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

import uk.co.altemex.coin.MyItemHandler;
import uk.co.altemex.coin.item.BasicCoin;

public class CoinSlot extends SlotItemHandler {

    public CoinSlot(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(itemHandler, index, xPosition, yPosition);
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        // Any non-coin item is refused, including all subclass checks done through BasicCoin.
        if (!(stack.m_41720_() instanceof BasicCoin)) {
            return false;
        }
        return true;
    }

    @Override
    public void m_6654_() {
        super.m_6654_();
        // The type check lets this slot work over handlers other than MyItemHandler, which are
        // simply not marked.
        if (this.getItemHandler() instanceof MyItemHandler) {
            ((MyItemHandler) this.getItemHandler()).setDirty();
        }
    }
}
