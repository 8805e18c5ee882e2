// Stand-in for Minecraft 26.2's recipe: its type, slot placement and displays.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.crafting.display.RecipeDisplay;

public interface Recipe<T> {
    RecipeType<?> getType();

    PlacementInfo placementInfo();

    List<RecipeDisplay> display();
}
