// Stand-in for Minecraft 26.2's recipe book entry, as synced to the player.
package net.minecraft.world.item.crafting.display;

import java.util.List;
import java.util.Optional;

import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeBookCategory;

/**
 * Unlike Minecraft's, this entry has no display id or group.
 */
public record RecipeDisplayEntry(RecipeDisplay display, RecipeBookCategory category,
                                 Optional<List<Ingredient>> craftingRequirements) {
    public List<ItemStack> resultItems(ContextMap context) {
        return display.result().resolveForStacks(context);
    }
}
