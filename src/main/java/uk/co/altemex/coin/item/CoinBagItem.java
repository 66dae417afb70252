/*
 * Declares the coin bag pouch item, which only overrides getGuiTexture with its own fixed texture.
 */
package uk.co.altemex.coin.item;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public class CoinBagItem extends AbstractPouchItem {

    /**
     * tryBuild returns null instead of throwing on an invalid namespace or path.
     */
    private static final Identifier GUI = Identifier.tryBuild("dotcoinmod", "textures/gui/coin_bag.png");

    public CoinBagItem(ResourceKey<Item> id) {
        super(new Item.Properties().setId(id));
    }

    @Override
    public Identifier getGuiTexture() {
        return GUI;
    }
}
