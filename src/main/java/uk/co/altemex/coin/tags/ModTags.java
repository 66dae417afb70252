package uk.co.altemex.coin.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ModTags {

    /**
     * Items that may go into a pouch slot; listed in data/dotcoinmod/tags/item/pouch_storable.json.
     */
    public static final TagKey<Item> POUCH_STORABLE =
            TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("dotcoinmod", "pouch_storable"));
}
