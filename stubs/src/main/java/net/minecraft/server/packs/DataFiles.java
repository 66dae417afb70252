// Stand-in for Minecraft's resource and data pack loading: finds the JSON files of one kind
// (data/<ns>/<kind>/*.json or assets/<ns>/<kind>/*.json) in every folder and jar of the class path.
package net.minecraft.server.packs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public class DataFiles {
    public static Map<Identifier, JsonObject> list(String kind) {
        return list("data", kind);
    }

    /** Each file as namespace:name (without .json) to its JSON. */
    public static Map<Identifier, JsonObject> list(String root, String kind) {
        Pattern pattern = Pattern.compile(root + "/([^/]+)/" + kind + "/(.+)\\.json");
        Map<Identifier, JsonObject> found = new LinkedHashMap<>();
        try {
            // Only class path folders and jars are searched, never a world's or user's data packs
            // as in Minecraft.
            for (URL url : Collections.list(DataFiles.class.getClassLoader().getResources(root + "/"))) {
                Stream<String> names;
                if (url.getProtocol().equals("jar")) {
                    names = ((JarURLConnection) url.openConnection()).getJarFile().stream().map(e -> e.getName());
                } else {
                    Path base = Paths.get(url.toURI()).getParent();
                    names = Files.walk(base.resolve(root)).map(p -> base.relativize(p).toString().replace('\\', '/'));
                }
                for (String name : (Iterable<String>) names::iterator) {
                    Matcher m = pattern.matcher(name);
                    if (!m.matches()) continue;
                    // A file that is not valid JSON, or not an object, aborts the whole listing
                    // with an exception, where Minecraft logs and skips it.
                    try (InputStreamReader reader = new InputStreamReader(DataFiles.class.getClassLoader().getResourceAsStream(name))) {
                        found.put(Identifier.fromNamespaceAndPath(m.group(1), m.group(2)), JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
