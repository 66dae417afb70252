// Stand-in for Minecraft's looting count function: adds level x count to the stack, capped at the limit.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class EnchantedCountIncreaseFunction {
    /**
     * The registry is ignored, and the looting level comes from the killer's lootingLevel field,
     * not from its held item's enchantments as in the game.
     */
    public static Builder lootingMultiplier(Registry<?> enchantments, Holder<? extends NumberProvider> count) {
        return new Builder(count.value());
    }

    public static class Builder implements LootItemFunction.Builder {
        private final NumberProvider count;
        private int limit;

        Builder(NumberProvider count) {
            this.count = count;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        @Override
        public LootItemFunction build() {
            return (stack, params) -> {
                int looting = params.getParameter(LootContextParams.ATTACKING_ENTITY) instanceof LivingEntity killer ? killer.lootingLevel : 0;
                if (looting > 0) {
                    stack.grow(Math.round(looting * count.getFloat(params)));
                    if (limit > 0 && stack.getCount() > limit) stack.setCount(limit);
                }
                return stack;
            };
        }
    }
}
