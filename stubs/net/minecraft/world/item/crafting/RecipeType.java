// Stand-in for Minecraft 26.2's recipe types.
package net.minecraft.world.item.crafting;

/**
 * Record equality: equal names mean equal types, unlike Minecraft's identity-compared types.
 */
public record RecipeType<T>(String name) {
    public static final RecipeType<Object> CRAFTING = new RecipeType<>("crafting");
    public static final RecipeType<Object> SMELTING = new RecipeType<>("smelting");
    public static final RecipeType<Object> BLASTING = new RecipeType<>("blasting");
    public static final RecipeType<Object> SMOKING = new RecipeType<>("smoking");
    public static final RecipeType<Object> CAMPFIRE_COOKING = new RecipeType<>("campfire_cooking");
    public static final RecipeType<Object> STONECUTTING = new RecipeType<>("stonecutting");
    public static final RecipeType<Object> SMITHING = new RecipeType<>("smithing");
}
