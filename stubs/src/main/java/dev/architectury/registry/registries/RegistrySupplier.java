// Stand-in for Architectury's RegistrySupplier: the value a DeferredRegister registered under an id.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public class RegistrySupplier<T> implements Supplier<T> {
    private final Identifier id;
    private final Supplier<? extends T> factory;
    private T value;

    RegistrySupplier(Identifier id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    public Identifier getId() { return id; }

    T create() {
        value = factory.get();
        return value;
    }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Not registered yet: " + id);
        return value;
    }
}
