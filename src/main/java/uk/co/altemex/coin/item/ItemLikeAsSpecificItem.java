/*
 * Wraps one Item so it can be passed wherever an ItemLike is expected.
 */
package uk.co.altemex.coin.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class ItemLikeAsSpecificItem implements ItemLike {
    /**
     * Public and mutable, so asItem returns whatever was last stored here.
     */
    public Item theItem;

    public ItemLikeAsSpecificItem(Item item) {
        theItem = item;
    }

    @Override
    public Item asItem() {
        return theItem;
    }


}
