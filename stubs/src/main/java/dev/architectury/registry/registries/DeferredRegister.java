// Stand-in for Architectury's DeferredRegister: entries are created and put into the registry on register().
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<Registry<T>> key;
    private final List<RegistrySupplier<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(String modId, ResourceKey<Registry<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> factory) {
        RegistrySupplier<R> supplier = new RegistrySupplier<>(Identifier.fromNamespaceAndPath(modId, name), factory);
        entries.add(supplier);
        return supplier;
    }

    /**
     * Architectury rejects a second call and registers later entries at once; this stub does
     * neither.
     */
    public void register() {
        Registry<T> registry = Registry.of(key);
        for (RegistrySupplier<? extends T> entry : entries) registry.register(entry.getId(), entry.create());
    }
}
