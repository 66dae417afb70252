// Stand-in for Minecraft's RegistryAccess: looks registries up by key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return Registry.of(key);
    }
}
