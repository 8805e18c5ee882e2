// Stand-in for Minecraft 26.2's server recipe manager: every recipe the server holds.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    public Collection<RecipeHolder<?>> getRecipes() {
        return recipes;
    }

    /**
     * Minecraft's manager has no such method; it loads recipes from data packs.
     */
    public void add(RecipeHolder<?> recipe) {
        recipes.add(recipe);
    }
}
