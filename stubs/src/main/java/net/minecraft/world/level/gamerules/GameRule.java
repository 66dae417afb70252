// Stand-in for Minecraft's GameRule: a named world rule with its default value.
package net.minecraft.world.level.gamerules;

public final class GameRule<T> {
    final T defaultValue;

    GameRule(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
