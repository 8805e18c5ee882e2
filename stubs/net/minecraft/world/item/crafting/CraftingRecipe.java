// Stand-in for Minecraft 26.2's crafting-table recipe, filed under a crafting-book category.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<Object> {
    CraftingBookCategory category();

    @Override
    default RecipeType<?> getType() {
        return RecipeType.CRAFTING;
    }
}
