// Stand-in for Minecraft 26.2's ingredient: the items a recipe slot accepts, in order.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;

public final class Ingredient {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient of(List<Item> items) {
        return new Ingredient(List.copyOf(items));
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public Stream<Holder<Item>> items() {
        return items.stream().map(Item::builtInRegistryHolder);
    }
}
