// Stand-in for Minecraft's LootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;

import net.minecraft.world.level.storage.loot.LootParams;

public interface LootItemCondition extends Predicate<LootParams> {
    interface Builder {
        LootItemCondition build();
    }
}
