// Stand-in for Minecraft's Language: the en_us translations of the class path's assets/<ns>/lang files.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.DataFiles;

public class Language {
    private static Map<String, String> table;

    public static String translate(String key) {
        if (table == null) {
            table = new HashMap<>();
            DataFiles.list("assets", "lang").forEach((id, json) -> {
                if (id.getPath().equals("en_us")) json.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
            });
        }
        return table.getOrDefault(key, key);
    }
}
