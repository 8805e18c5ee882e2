// Stand-in for Minecraft 26.2's recipe display: what the recipe shows as its result.
package net.minecraft.world.item.crafting.display;

@FunctionalInterface
public interface RecipeDisplay {
    SlotDisplay result();
}
