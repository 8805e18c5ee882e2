// Stand-in for Minecraft 26.2's client player: inventory, offhand and recipe book.
package net.minecraft.client.player;

import net.minecraft.client.ClientRecipeBook;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer {
    private final Inventory inventory = new Inventory();
    private final ClientRecipeBook recipeBook = new ClientRecipeBook();
    private ItemStack offhand = ItemStack.EMPTY;

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getOffhandItem() {
        return offhand;
    }

    public void setOffhandItem(ItemStack offhand) {
        this.offhand = offhand;
    }

    public ClientRecipeBook getRecipeBook() {
        return recipeBook;
    }
}
