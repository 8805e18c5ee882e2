// Stand-in for Minecraft 26.2's singleplayer server: it holds the recipes.
package net.minecraft.client.server;

import net.minecraft.world.item.crafting.RecipeManager;

public class IntegratedServer {
    private final RecipeManager recipeManager = new RecipeManager();

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }
}
