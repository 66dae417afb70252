// Stand-in for Minecraft's constant loot value.
package net.minecraft.world.level.storage.loot.providers.number.floats;

import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public record ConstantValue(float value) implements NumberProvider {
    @Override public float getFloat(LootParams params) { return value; }
}
