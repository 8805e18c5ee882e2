/*
 * Gathers crafting, stonecutting, smithing and, when asked, cooking recipes into a lookup from
 * output item to its recipes, plus a name-sorted item list per planner category. build reads the
 * singleplayer server's recipe manager first and then the client recipe book. Each source turns a
 * recipe into an output stack and a list of slots, and store drops any recipe whose signature was
 * already recorded. finish must run after both sources, because itemsIn reads only the lists that
 * finish writes.
 */
package com.welremex.stocklist.client.plan;

import com.welremex.stocklist.Stocklist;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;

/**
 * Recipe set indexed by item output, built from two complementary sources.
 *
 * <p>The integrated server's recipe manager gives the complete set — shaped / shapeless /
 * smithing / stonecutting / cooking recipes — without depending on the player having unlocked
 * anything. It is only reachable in singleplayer.
 *
 * <p>The client recipe book adds the recipes that have been synced to the player.
 *
 * <p>Entries from both sources are accumulated and de-duplicated by signature (output item + count
 * + per-slot accepted-item set).
 */
public final class RecipeGraph {

    /**
     * One input position. accepted holds every item that can fill it, in the ingredient's own
     * order; the planner takes the first one the player has in stock.
     */
    public record Slot(List<Item> accepted) {
    }

    /**
     * replacement is true only for a stonecutting recipe with one slot and an output count of 1,
     * and the planner skips such entries when choosing a recipe.
     */
    public record Entry(ItemStack output, List<Slot> slots, boolean replacement) {
    }

    /**
     * Recipes grouped by output item; store is the only place that adds to these lists.
     */
    private final Map<Item, List<Entry>> byOutput = new HashMap<>();
    /**
     * Category of each output item; because store uses putIfAbsent, the first recipe stored for an
     * item fixes it.
     */
    private final Map<Item, PlanCategory> categories = new HashMap<>();
    /**
     * Signatures already stored, shared by both sources, so a recipe read from the server and
     * again from the book is kept once.
     */
    private final Set<String> seen = new HashSet<>();
    /**
     * Empty until finish runs; after that it holds an immutable list for every PlanCategory, empty
     * ones included.
     */
    private final Map<PlanCategory, List<Item>> byCategory = new EnumMap<>(PlanCategory.class);

    /**
     * Returns an empty immutable list for an item with no recipe, so callers can loop without a
     * null check.
     */
    public List<Entry> recipesFor(Item item) {
        return byOutput.getOrDefault(item, List.of());
    }

    public boolean hasRecipes() {
        return !byOutput.isEmpty();
    }

    public List<Item> itemsIn(PlanCategory category) {
        return byCategory.getOrDefault(category, List.of());
    }

    /**
     * Builds a fresh graph by reading every available crafting recipe at the moment of call.
     *
     * @param includeCooking false limits to non-cooking crafts; true also pulls in
     *                       furnace/blast/smoker/campfire outputs.
     */
    public static RecipeGraph build(Minecraft mc, boolean includeCooking) {
        // With no level loaded, an empty graph is returned instead of null; finish is not called,
        // so itemsIn falls back to an empty list.
        RecipeGraph g = new RecipeGraph();
        ClientLevel level = mc.level;
        if (level == null) return g;

        // Context used to resolve display results into concrete stacks for both sources.
        ContextMap ctx = SlotDisplayContext.fromLevel(level);

        // Server source — all loaded recipes, no unlock requirement.
        if (mc.hasSingleplayerServer() && mc.getSingleplayerServer() != null) {
            // A failure here is logged and the book source still runs; recipes added before the
            // failure stay in the graph.
            try {
                var rm = mc.getSingleplayerServer().getRecipeManager();
                Collection<RecipeHolder<?>> all = rm.getRecipes();
                for (RecipeHolder<?> h : all) g.addRecipe(h.value(), ctx, includeCooking);
            } catch (Throwable t) {
                Stocklist.LOGGER.warn("Could not read server recipes", t);
            }
        }

        // Client book source — recipes synced to the player. Anything already in `g` is dedup'd by
        // signature.
        if (mc.player != null) {
            try {
                // Book entries come after server ones, so a recipe with a matching signature is
                // dropped in store.
                for (RecipeCollection collection : mc.player.getRecipeBook().getCollections()) {
                    for (RecipeDisplayEntry e : collection.getRecipes()) {
                        g.addEntry(e, ctx, includeCooking);
                    }
                }
            } catch (Throwable t) {
                Stocklist.LOGGER.warn("Could not read the client recipe book", t);
            }
        }

        // Must follow both sources so byCategory covers every output item.
        g.finish();
        return g;
    }

    private static boolean allowedType(Recipe<?> recipe, boolean includeCooking) {
        // Every CraftingRecipe passes here, whatever its RecipeType.
        if (recipe instanceof CraftingRecipe) return true;
        RecipeType<?> type = recipe.getType();
        if (type == RecipeType.STONECUTTING || type == RecipeType.SMITHING) return true;
        // Cooking recipes are included only when `includeCooking` is true.
        if (!includeCooking) return false;
        return type == RecipeType.SMELTING
                || type == RecipeType.BLASTING
                || type == RecipeType.SMOKING
                || type == RecipeType.CAMPFIRE_COOKING;
    }

    /**
     * Book-side filter, since book entries carry a book category instead of a recipe object.
     */
    private static boolean allowedCategory(RecipeBookCategory cat, boolean includeCooking) {
        if (cat == RecipeBookCategories.CRAFTING_BUILDING_BLOCKS
                || cat == RecipeBookCategories.CRAFTING_REDSTONE
                || cat == RecipeBookCategories.CRAFTING_EQUIPMENT
                || cat == RecipeBookCategories.CRAFTING_MISC
                || cat == RecipeBookCategories.STONECUTTER
                || cat == RecipeBookCategories.SMITHING) return true;
        if (!includeCooking) return false;
        return cat == RecipeBookCategories.FURNACE_FOOD
                || cat == RecipeBookCategories.FURNACE_BLOCKS
                || cat == RecipeBookCategories.FURNACE_MISC
                || cat == RecipeBookCategories.BLAST_FURNACE_BLOCKS
                || cat == RecipeBookCategories.BLAST_FURNACE_MISC
                || cat == RecipeBookCategories.SMOKER_FOOD
                || cat == RecipeBookCategories.CAMPFIRE;
    }

    /**
     * Supplies the fallback bucket that PlanCategory.of uses when the output has no armour,
     * weapon, tool or food marker; stonecutting maps to building and smithing to equipment.
     */
    private static PlanCategory.BookBucket bucketOf(Recipe<?> recipe) {
        if (recipe instanceof CraftingRecipe c) {
            CraftingBookCategory cat = c.category();
            if (cat == CraftingBookCategory.BUILDING) return PlanCategory.BookBucket.BUILDING;
            if (cat == CraftingBookCategory.REDSTONE) return PlanCategory.BookBucket.REDSTONE;
            if (cat == CraftingBookCategory.EQUIPMENT) return PlanCategory.BookBucket.EQUIPMENT;
            return PlanCategory.BookBucket.MISC;
        }
        RecipeType<?> type = recipe.getType();
        if (type == RecipeType.STONECUTTING) return PlanCategory.BookBucket.BUILDING;
        if (type == RecipeType.SMITHING) return PlanCategory.BookBucket.EQUIPMENT;
        return PlanCategory.BookBucket.MISC;
    }

    /**
     * For book entries, stonecutter, smithing and cooking categories all map to MISC.
     */
    private static PlanCategory.BookBucket bucketOf(RecipeBookCategory cat) {
        if (cat == RecipeBookCategories.CRAFTING_BUILDING_BLOCKS) return PlanCategory.BookBucket.BUILDING;
        if (cat == RecipeBookCategories.CRAFTING_REDSTONE) return PlanCategory.BookBucket.REDSTONE;
        if (cat == RecipeBookCategories.CRAFTING_EQUIPMENT) return PlanCategory.BookBucket.EQUIPMENT;
        return PlanCategory.BookBucket.MISC;
    }

    /**
     * A recipe is skipped if its type is not allowed, its result does not resolve, or it has no
     * usable slot.
     */
    private void addRecipe(Recipe<?> recipe, ContextMap ctx, boolean includeCooking) {
        if (!allowedType(recipe, includeCooking)) return;
        ItemStack output = firstResult(recipe, ctx);
        if (output.isEmpty()) return;
        List<Slot> slots = slotsFrom(recipe.placementInfo());
        if (slots.isEmpty()) return;
        // Example: one stone cut into one brick is a replacement; one stone cut into two slabs is
        // not, because the count is 2.
        boolean replacement = recipe.getType() == RecipeType.STONECUTTING && output.getCount() == 1 && slots.size() == 1;
        store(output, slots, PlanCategory.of(output, bucketOf(recipe)), replacement);
    }

    private void addEntry(RecipeDisplayEntry entry, ContextMap ctx, boolean includeCooking) {
        if (!allowedCategory(entry.category(), includeCooking)) return;
        ItemStack output = firstNonEmpty(entry.resultItems(ctx));
        if (output.isEmpty()) return;
        // Entries without crafting requirements are skipped.
        List<Ingredient> reqs = entry.craftingRequirements().orElse(null);
        if (reqs == null) return;
        List<Slot> slots = new ArrayList<>();
        for (Ingredient ing : reqs) {
            Slot s = toSlot(ing);
            // Empty ingredients are dropped, so the slot count equals the number of filled inputs,
            // not the grid size.
            if (s != null) slots.add(s);
        }
        if (slots.isEmpty()) return;
        store(output, slots, PlanCategory.of(output, bucketOf(entry.category())), false);
    }

    private void store(ItemStack output, List<Slot> slots, PlanCategory cat, boolean replacement) {
        Item item = output.getItem();
        // The category is recorded before the duplicate check.
        categories.putIfAbsent(item, cat);
        String sig = signature(output, slots);
        // Set.add returns false for a signature already present, and the method then returns
        // without adding an entry.
        if (!seen.add(sig)) return;
        byOutput.computeIfAbsent(item, k -> new ArrayList<>())
                .add(new Entry(output, List.copyOf(slots), replacement));
    }

    /**
     * Built from the output's description id and count, then each slot's accepted items in order.
     * For example, output count 4 with two single-item slots gives "out#4|a,|b,". Slot and item
     * order both count, so the same recipe with its slots in another order gives a second
     * signature.
     */
    private static String signature(ItemStack output, List<Slot> slots) {
        StringBuilder sb = new StringBuilder(output.getItem().getDescriptionId());
        sb.append('#').append(output.getCount());
        for (Slot s : slots) {
            sb.append('|');
            for (Item i : s.accepted()) sb.append(i.getDescriptionId()).append(',');
        }
        return sb.toString();
    }

    /** Expands a {@link PlacementInfo}'s slot-to-ingredient mapping into a simple per-slot list. */
    private static List<Slot> slotsFrom(PlacementInfo info) {
        // Null or unplaceable placement info gives no slots, so addRecipe skips the recipe.
        if (info == null || info.isImpossibleToPlace()) return List.of();
        List<Ingredient> ings = info.ingredients();
        IntList mapping = info.slotsToIngredientIndex();
        List<Slot> out = new ArrayList<>();
        // Walks slots, not ingredients, so one ingredient mapped to three slots yields three Slot
        // entries; negative or out-of-range indexes are skipped.
        for (int i = 0; i < mapping.size(); i++) {
            int ingIdx = mapping.getInt(i);
            if (ingIdx < 0 || ingIdx >= ings.size()) continue;
            Slot s = toSlot(ings.get(ingIdx));
            if (s != null) out.add(s);
        }
        return out;
    }

    private static Slot toSlot(Ingredient ingredient) {
        if (ingredient == null || ingredient.isEmpty()) return null;
        // Unwraps each registry holder to its item, keeping the ingredient's order.
        List<Item> items = ingredient.items().map(Holder::value).toList();
        if (items.isEmpty()) return null;
        return new Slot(items);
    }

    private static ItemStack firstResult(Recipe<?> recipe, ContextMap ctx) {
        // A recipe may offer several displays; the first one that resolves to a non-empty stack
        // gives the output.
        for (RecipeDisplay disp : recipe.display()) {
            ItemStack s = firstNonEmpty(disp.result().resolveForStacks(ctx));
            if (!s.isEmpty()) return s;
        }
        return ItemStack.EMPTY;
    }

    private static ItemStack firstNonEmpty(List<ItemStack> stacks) {
        // Null entries are skipped as well as empty stacks.
        for (ItemStack s : stacks) if (s != null && !s.isEmpty()) return s;
        return ItemStack.EMPTY;
    }

    private void finish() {
        Map<PlanCategory, List<Item>> buckets = new EnumMap<>(PlanCategory.class);
        // Every category gets a list, so byCategory ends up with a key for each PlanCategory.
        for (PlanCategory c : PlanCategory.values()) buckets.put(c, new ArrayList<>());
        for (Item item : byOutput.keySet()) {
            // Items without a recorded category fall into MISC.
            buckets.get(categories.getOrDefault(item, PlanCategory.MISC)).add(item);
        }
        // Orders items by display name; a fresh stack is built to read the name on each
        // comparison.
        Comparator<Item> byName = Comparator.comparing(item -> new ItemStack(item).getHoverName().getString());
        for (Map.Entry<PlanCategory, List<Item>> e : buckets.entrySet()) {
            e.getValue().sort(byName);
            // List.copyOf makes the published lists immutable.
            byCategory.put(e.getKey(), List.copyOf(e.getValue()));
        }
    }
}
