package com.welremex.stocklist.client.plan;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Given a target output and the recipe graph, produces a flat "what to do" list — how much of each
 * raw item is needed, and how much is already sitting in the player's inventory.
 *
 * <p>The algorithm is a recursive request-decomposition: ask for N of X, check what's been granted
 * so far from the player's pool, decompose the remainder via their preferred recipe, and recurse
 * with the ingredients. Cycles are broken with a per-branch visit set — a recipe someone set up as
 * "iron nugget -> iron ingot -> iron nugget" or similar self-recursive variant will not blow up
 * the stack.
 */
public final class Planner {

    /** One row in the final "what to do" list. */
    public record Line(ItemStack stack, int need, int have, int missing) {
    }

    private Planner() {
    }

    /**
     * @param graph         recipe graph to expand targets with
     * @param target        item to craft
     * @param amount        how many the user wants
     * @param player        supplies inventory snapshot for "already have"
     * @param maxDepth      recursion limit
     * @param includeHave   true = audit (show everything in tree, with `missing=0` for items
     *                      already fully covered); false = plan (show only actually-missing)
     */
    public static List<Line> plan(RecipeGraph graph, Item target, int amount,
                                  LocalPlayer player, int maxDepth, boolean includeHave) {
        // A null target or a non-positive amount yields an empty list without touching the graph
        // or player.
        if (target == null || amount <= 0) return List.of();
        return planMany(graph, Map.of(target, amount), player, maxDepth, includeHave);
    }

    /**
     * Same idea as {@link #plan} but takes a map of target → amount so the user can add multiple
     * targets to a session before generating. Items shared across targets are pooled — consuming
     * the player's stock for one target reduces the budget available to the next.
     */
    public static List<Line> planMany(RecipeGraph graph, Map<Item, Integer> goals,
                                      LocalPlayer player, int maxDepth, boolean includeHave) {
        if (graph == null || player == null || goals.isEmpty()) return List.of();

        // Raw inventory counts, kept unchanged for the "have" column; `available` below is the
        // copy that gets drawn down.
        Map<Item, Integer> have = new HashMap<>();
        // Stock is the non-equipment inventory plus the offhand; worn armour is not counted.
        for (ItemStack s : player.getInventory().getNonEquipmentItems()) {
            if (!s.isEmpty()) have.merge(s.getItem(), s.getCount(), Integer::sum);
        }
        ItemStack offhand = player.getOffhandItem();
        if (!offhand.isEmpty()) have.merge(offhand.getItem(), offhand.getCount(), Integer::sum);

        // Track what's been used (so a second target can't double-pull from the same pile),
        // and what's been needed but couldn't be found.
        Map<Item, Integer> available = new HashMap<>(have);
        Map<Item, Integer> used = new HashMap<>();
        Map<Item, Integer> missing = new LinkedHashMap<>();
        Set<Item> visiting = new HashSet<>();

        // Depth is clamped to at least 1 so a zero or negative limit still tries one level of
        // recipes.
        int depth = Math.max(1, maxDepth);
        // Goals are served in map iteration order, so with a shared scarce item the earlier goal
        // takes the stock and later ones report it missing.
        for (Map.Entry<Item, Integer> goal : goals.entrySet()) {
            require(graph, goal.getKey(), goal.getValue(), available, used, missing, visiting, 0, depth);
        }

        List<Line> out = new ArrayList<>();
        for (Map.Entry<Item, Integer> en : missing.entrySet()) {
            Item item = en.getKey();
            int miss = en.getValue();
            int alloc = used.getOrDefault(item, 0);
            // need = missing plus what was drawn from stock; e.g. 3 used and 5 missing gives need
            // 8.
            out.add(new Line(new ItemStack(item), miss + alloc,
                    have.getOrDefault(item, 0), miss));
        }

        if (includeHave) {
            for (Map.Entry<Item, Integer> en : used.entrySet()) {
                Item item = en.getKey();
                // Items already listed as missing carry their used amount inside need, so they are
                // not listed twice.
                if (missing.containsKey(item)) continue;
                out.add(new Line(new ItemStack(item), en.getValue(),
                        have.getOrDefault(item, 0), 0));
            }
        }

        // Rows with the most missing come first; ties sort by display name.
        out.sort(Comparator.<Line>comparingInt(Line::missing).reversed()
                .thenComparing(l -> l.stack().getHoverName().getString()));
        return out;
    }

    private static void require(RecipeGraph graph, Item item, int count,
                                Map<Item, Integer> available,
                                Map<Item, Integer> used,
                                Map<Item, Integer> missing,
                                Set<Item> visiting,
                                int depth, int maxDepth) {
        if (count <= 0) return;
        int inStock = available.getOrDefault(item, 0);
        // Stock is consumed before any crafting is considered, so items the player holds are never
        // expanded into ingredients.
        if (inStock > 0) {
            int use = Math.min(inStock, count);
            available.put(item, inStock - use);
            used.merge(item, use, Integer::sum);
            count -= use;
        }
        if (count <= 0) return;

        RecipeGraph.Entry entry = pick(graph, item);
        // Unresolvable demand is recorded as missing: no usable recipe, the depth limit reached,
        // or the item already being expanded higher on this branch.
        if (entry == null || depth >= maxDepth || visiting.contains(item)) {
            missing.merge(item, count, Integer::sum);
            return;
        }

        visiting.add(item);
        // Ceiling division: 10 wanted from a recipe yielding 4 needs 3 crafts, which overproduces
        // 2; the surplus is not credited back to `available`.
        int outPer = Math.max(1, entry.output().getCount());
        int craftsNeeded = (count + outPer - 1) / outPer;

        // Each slot takes the first accepted item the player still has in stock, falling back to
        // the first accepted item when none is available.
        Map<Item, Integer> perCraft = new LinkedHashMap<>();
        for (RecipeGraph.Slot slot : entry.slots()) {
            Item chosen = choose(slot.accepted(), available);
            perCraft.merge(chosen, 1, Integer::sum);
        }
        for (Map.Entry<Item, Integer> need : perCraft.entrySet()) {
            require(graph, need.getKey(), craftsNeeded * need.getValue(),
                    available, used, missing, visiting, depth + 1, maxDepth);
        }
        // Removed on the way out so the visit set only covers the current branch; a sibling branch
        // may expand the same item again.
        visiting.remove(item);
    }

    private static RecipeGraph.Entry pick(RecipeGraph graph, Item item) {
        RecipeGraph.Entry best = null;
        for (RecipeGraph.Entry e : graph.recipesFor(item)) {
            // Replacement entries are skipped entirely, so such items are never crafted, only
            // taken from stock or reported missing.
            if (e.replacement()) continue;                              // 1:1 stonecutting swap — ignore
            if (isConversion(graph, e, item)) continue;                 // recipe cycle
            // Among the remaining recipes, the one with the largest output count wins; on ties the
            // first listed is kept.
            if (best == null || e.output().getCount() > best.output().getCount()) best = e;
        }
        return best;
    }

    /**
     * True when some ingredient of the entry can itself be made from a recipe that takes
     * `output` as an ingredient. Picking such an entry would expand into the loop
     * `output -> ingredient -> output` and never bottom out. Detected one level deep.
     */
    private static boolean isConversion(RecipeGraph graph, RecipeGraph.Entry entry, Item output) {
        for (RecipeGraph.Slot slot : entry.slots()) {
            for (Item ingredient : slot.accepted()) {
                for (RecipeGraph.Entry e2 : graph.recipesFor(ingredient)) {
                    for (RecipeGraph.Slot s2 : e2.slots()) {
                        // Any recipe for any accepted ingredient that accepts `output` counts,
                        // even if that recipe would not be chosen.
                        if (s2.accepted().contains(output)) return true;
                    }
                }
            }
        }
        return false;
    }

    private static Item choose(List<Item> accepted, Map<Item, Integer> available) {
        for (Item it : accepted) if (available.getOrDefault(it, 0) > 0) return it;
        // Assumes `accepted` is non-empty; slots built by RecipeGraph always have at least one
        // item.
        return accepted.get(0);
    }
}
