// Stand-in for Minecraft's KeyMapping: a named, bound key in a category.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private final InputConstants.Type type;
    private final int key;
    private final Category category;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.name = name;
        this.type = type;
        this.key = key;
        this.category = category;
    }

    public String getName() { return name; }

    public boolean matches(KeyEvent event) {
        // Only keyboard bindings match, by key code alone; Minecraft also matches scancode
        // bindings by the event's scancode.
        return type == InputConstants.Type.KEYBOARD && event.key() == key;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
