// Stand-in for Minecraft's LootPool: rolls, weighted entries, conditions and functions.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public record LootPool(NumberProvider rolls, List<LootItem> entries, List<LootItemCondition> conditions,
                       List<LootItemFunction> functions) {
    public static Builder lootPool() {
        return new Builder();
    }

    /** Entries of weight zero or less are never chosen. */
    void addRandomItems(List<ItemStack> out, LootParams params) {
        if (!conditions.stream().allMatch(c -> c.test(params))) return;
        int total = entries.stream().mapToInt(e -> Math.max(0, e.weight())).sum();
        // No bonus rolls are added, unlike the game's pools, which also roll bonus rolls scaled by
        // luck.
        for (int roll = rolls.getInt(params); roll > 0 && total > 0; roll--) {
            int pick = params.getLevel().getRandom().nextInt(total);
            for (LootItem entry : entries) {
                if (entry.weight() <= 0) continue;
                pick -= entry.weight();
                if (pick < 0) {
                    // Entries here are bare items, while the game's entries can have their own
                    // conditions, functions and luck quality.
                    ItemStack stack = new ItemStack(entry.item());
                    for (LootItemFunction function : functions) stack = function.apply(stack, params);
                    out.add(stack);
                    break;
                }
            }
        }
    }

    public static class Builder {
        private Holder<? extends NumberProvider> rolls;
        private final List<LootItem.Builder> entries = new ArrayList<>();
        private final List<LootItemCondition.Builder> conditions = new ArrayList<>();
        private final List<LootItemFunction.Builder> functions = new ArrayList<>();

        public Builder setRolls(Holder<? extends NumberProvider> rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder add(LootItem.Builder entry) {
            entries.add(entry);
            return this;
        }

        public Builder when(LootItemCondition.Builder condition) {
            conditions.add(condition);
            return this;
        }

        public Builder apply(LootItemFunction.Builder function) {
            functions.add(function);
            return this;
        }

        public LootPool build() {
            // Rolls must be set first or this throws, where the game's builder defaults to one
            // roll.
            return new LootPool(rolls.value(), entries.stream().map(LootItem.Builder::build).toList(),
                    conditions.stream().map(LootItemCondition.Builder::build).toList(),
                    functions.stream().map(LootItemFunction.Builder::build).toList());
        }
    }
}
