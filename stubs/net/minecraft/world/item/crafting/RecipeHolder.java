// Stand-in for Minecraft 26.2's recipe holder.
package net.minecraft.world.item.crafting;

/**
 * Holds no id, unlike Minecraft's, which also carries the recipe's key.
 */
public record RecipeHolder<T extends Recipe<?>>(T value) {
}
