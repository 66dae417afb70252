// Stand-in for Minecraft's TagKey: a named set of ids, read from the data/<ns>/tags/<registry>/<path>.json
// files on the class path.
package net.minecraft.tags;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new TagKey<>(registry, location);
    }

    public boolean contains(Identifier id) {
        Set<Identifier> values = new HashSet<>();
        String file = "data/" + location.getNamespace() + "/tags/" + registry.identifier().getPath() + "/" + location.getPath() + ".json";
        try {
            for (URL url : java.util.Collections.list(TagKey.class.getClassLoader().getResources(file))) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream())) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    json.getAsJsonArray("values").forEach(v -> values.add(Identifier.parse(v.getAsString())));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return values.contains(id);
    }
}
