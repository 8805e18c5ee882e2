// Stand-in for Minecraft 26.2's recipe book category type.
package net.minecraft.world.item.crafting;

public interface RecipeBookCategory {
}
