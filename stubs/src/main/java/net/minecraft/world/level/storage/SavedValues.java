// Part of the Minecraft stand-in: one saved entity's values (the game keeps them as NBT).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

public class SavedValues implements ValueInput, ValueOutput {
    public final Map<String, Integer> values = new HashMap<>();

    @Override public void putInt(String key, int value) { values.put(key, value); }

    @Override public int getIntOr(String key, int fallback) { return values.getOrDefault(key, fallback); }
}
