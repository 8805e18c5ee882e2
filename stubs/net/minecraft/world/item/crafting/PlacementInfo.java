// Stand-in for Minecraft 26.2's placement info: the ingredients of the filled slots, and for each grid
// slot the index of its ingredient (-1 for an empty slot).
package net.minecraft.world.item.crafting;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.List;

public final class PlacementInfo {
    private final List<Ingredient> ingredients = new ArrayList<>();
    private final IntList slotsToIngredientIndex = new IntArrayList();

    public PlacementInfo(List<Ingredient> slots) {
        for (Ingredient slot : slots) {
            slotsToIngredientIndex.add(slot.isEmpty() ? -1 : ingredients.size());
            if (!slot.isEmpty()) ingredients.add(slot);
        }
    }

    public boolean isImpossibleToPlace() {
        return ingredients.isEmpty();
    }

    public List<Ingredient> ingredients() {
        return ingredients;
    }

    public IntList slotsToIngredientIndex() {
        return slotsToIngredientIndex;
    }
}
