// Stand-in for Minecraft's RecipeManager: reads data/<ns>/recipe/*.json of the class path and finds each
// recipe's serializer by its "type" in the serializer registry.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.DataFiles;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<CustomRecipe> recipes = new ArrayList<>();

    public void load() {
        recipes.clear();
        for (JsonObject json : DataFiles.list("recipe").values()) {
            RecipeSerializer<?> serializer = Registry.<RecipeSerializer<?>>of(Registries.RECIPE_SERIALIZER)
                    .getValue(Identifier.parse(json.get("type").getAsString()));
            // Only files that decode to a CustomRecipe are kept, and lookups ignore recipe type,
            // unlike the game.
            if (serializer != null && serializer.codec().decode(json) instanceof CustomRecipe recipe) recipes.add(recipe);
        }
    }

    public Optional<CustomRecipe> getRecipeFor(CraftingInput input, Level level) {
        return recipes.stream().filter(r -> r.matches(input, level)).findFirst();
    }
}
