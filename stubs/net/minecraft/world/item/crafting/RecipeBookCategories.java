// Stand-in for Minecraft 26.2's recipe book categories.
package net.minecraft.world.item.crafting;

public enum RecipeBookCategories implements RecipeBookCategory {
    CRAFTING_BUILDING_BLOCKS, CRAFTING_REDSTONE, CRAFTING_EQUIPMENT, CRAFTING_MISC, FURNACE_FOOD, FURNACE_BLOCKS,
    FURNACE_MISC, BLAST_FURNACE_BLOCKS, BLAST_FURNACE_MISC, SMOKER_FOOD, CAMPFIRE, STONECUTTER, SMITHING
}
