// Stand-in for Minecraft's TagKey: a named set of ids, read once from the data/<ns>/tags/<registry>/<path>.json
// files on the class path.
package net.minecraft.tags;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.DataFiles;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    private static final Map<TagKey<?>, Set<Identifier>> LOADED = new HashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new TagKey<>(registry, location);
    }

    public boolean contains(Identifier id) {
        return LOADED.computeIfAbsent(this, tag -> {
            Set<Identifier> values = new HashSet<>();
            JsonObject json = DataFiles.list("tags/" + registry.identifier().getPath()).get(location);
            // Entries starting with # are not expanded as nested tags, and only one file per id is
            // read, where Minecraft merges every pack's lists.
            if (json != null) json.getAsJsonArray("values").forEach(v -> values.add(Identifier.parse(v.getAsString())));
            return values;
        }).contains(id);
    }
}
