// Stand-in for Minecraft's ValueOutput: where an entity writes its save data.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putInt(String key, int value);
}
