// Stand-in for Minecraft's LootTable: its pools, rolled together.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public record LootTable(List<LootPool> pools) {
    public static Builder lootTable() {
        return new Builder();
    }

    /**
     * Stacks are returned as rolled, while the game splits any stack above its max size into
     * several.
     */
    public List<ItemStack> getRandomItems(LootParams params) {
        List<ItemStack> out = new ArrayList<>();
        pools.forEach(pool -> pool.addRandomItems(out, params));
        return out;
    }

    public static class Builder {
        public final List<LootPool.Builder> pools = new ArrayList<>();

        public Builder withPool(LootPool.Builder pool) {
            pools.add(pool);
            return this;
        }

        public LootTable build() {
            return new LootTable(pools.stream().map(LootPool.Builder::build).toList());
        }
    }
}
