// Stand-in for Minecraft's whole-number constant loot value.
package net.minecraft.world.level.storage.loot.providers.number.ints;

import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public record ConstantValue(int value) implements NumberProvider {
    @Override public float getFloat(LootParams params) { return value; }
}
