// Stand-in for Minecraft 26.2's player inventory: the stacks outside the armour and offhand slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    public List<ItemStack> getNonEquipmentItems() {
        return items;
    }

    public void add(ItemStack stack) {
        // Appends without merging or a slot limit, unlike the game.
        items.add(stack);
    }
}
