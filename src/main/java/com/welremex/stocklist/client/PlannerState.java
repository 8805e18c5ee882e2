/*
 * Keeps the goal list, the HUD pin flag and derived shortfall data in one lazily created instance,
 * which the HUD, the key handling and the tick handler share. Every change to the goal list saves
 * the file at once and sets dirty, so the next tick recomputes at once instead of waiting for the
 * timer. tick rebuilds the recipe graph when the level object changes. It then recomputes the
 * combined materials list and each goal's shortfall, either when dirty is set or every
 * REFRESH_TICKS ticks. The file stores a hudPinned line plus one id|amount line per goal.
 */
package com.welremex.stocklist.client;

import com.welremex.stocklist.Stocklist;
import com.welremex.stocklist.client.plan.Planner;
import com.welremex.stocklist.client.plan.RecipeGraph;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/** The single global goal list, persisted on disk and recomputed periodically from the client tick. */
public final class PlannerState {

    /**
     * Limits distinct goals both in addGoal and in load, where goal lines past the fourth are
     * skipped.
     */
    public static final int MAX_GOALS = 4;
    /**
     * Even with no changes, the plan is re-run against the current player every 10 ticks.
     */
    private static final int REFRESH_TICKS = 10;

    public static final class Goal {
        private final Item item;
        private int amount;
        private boolean ready;
        /**
         * Starts empty and only recompute replaces it, so a new goal shows no shortfall until the
         * next recompute.
         */
        private List<Planner.Line> missing = List.of();

        private Goal(Item item, int amount) {
            this.item = item;
            this.amount = amount;
        }

        public Item item() {
            return item;
        }

        public int amount() {
            return amount;
        }

        public boolean ready() {
            return ready;
        }

        public List<Planner.Line> missing() {
            return missing;
        }
    }

    private static PlannerState instance;

    private final List<Goal> goals = new ArrayList<>();
    private boolean hudPinned = true;
    private RecipeGraph graph;
    private ClientLevel lastLevel;
    private List<Planner.Line> materials = List.of();
    /**
     * Starts true so that the first tick inside a world recomputes at once.
     */
    private boolean dirty = true;
    private int refreshTimer;

    public static PlannerState get() {
        if (instance == null) instance = load();
        return instance;
    }

    public List<Goal> goals() {
        return goals;
    }

    public boolean hudPinned() {
        return hudPinned;
    }

    public void toggleHud() {
        hudPinned = !hudPinned;
        save();
    }

    public List<Planner.Line> materials() {
        return materials;
    }

    public RecipeGraph graph() {
        return graph;
    }

    // --- mutation --------------------------------------------------------------------------

    /** Adds an item as a goal. Returns false when the list is already full. */
    public boolean addGoal(Item item) {
        // Adding an item that is already present raises its amount by one, capped at 9999, instead
        // of adding a second entry; this still works when the list is full.
        for (Goal goal : goals) {
            if (goal.item == item) {
                goal.amount = Math.min(9999, goal.amount + 1);
                save();
                dirty = true;
                return true;
            }
        }
        if (goals.size() >= MAX_GOALS) return false;
        goals.add(new Goal(item, 1));
        save();
        dirty = true;
        return true;
    }

    public void removeGoal(int index) {
        if (index >= 0 && index < goals.size()) {
            goals.remove(index);
            save();
            dirty = true;
        }
    }

    public void adjustAmount(int index, int delta) {
        if (index < 0 || index >= goals.size()) return;
        Goal goal = goals.get(index);
        // Clamped to 1..9999: an amount of 3 with a delta of -5 gives 1, and 9998 with +10 gives
        // 9999.
        goal.amount = Math.max(1, Math.min(9999, goal.amount + delta));
        save();
        dirty = true;
    }

    public void clear() {
        goals.clear();
        save();
        dirty = true;
    }

    // --- computation -----------------------------------------------------------------------

    /** Per-tick upkeep: rebuild the graph on world change, recompute on a timer. */
    public void tick(Minecraft mc) {
        // Forgetting the level means the next world entered, even the same level object, rebuilds
        // the graph.
        if (mc.level == null || mc.player == null) {
            lastLevel = null;
            return;
        }
        ensureGraph(mc);

        refreshTimer++;
        // Either a pending change or ten ticks since the last run triggers a recompute; both reset
        // the timer.
        if (dirty || refreshTimer >= REFRESH_TICKS) {
            refreshTimer = 0;
            dirty = false;
            recompute(mc);
        }
    }

    private void ensureGraph(Minecraft mc) {
        if (mc.level == null) return;
        // A different level instance means a different world: rebuild the recipe graph.
        if (graph == null || mc.level != lastLevel) {
            lastLevel = mc.level;
            // includeCooking is read only here, so the setting takes effect on the next graph
            // build.
            graph = RecipeGraph.build(mc, StocklistConfig.get().includeCooking);
            dirty = true;
        }
    }

    /** Full recompute of the combined materials list and of each goal's shortfall. */
    public void recompute(Minecraft mc) {
        // Without a graph or player, the combined list is emptied, but each goal keeps its
        // previous shortfall and readiness.
        if (graph == null || mc.player == null) {
            materials = List.of();
            return;
        }

        // All goals planned together in one pass, equal items merged.
        Map<Item, Integer> goalMap = new LinkedHashMap<>();
        // The file can hold the same item on two lines, and merge sums those entries, e.g. amounts
        // of 3 and 2 are planned as 5; LinkedHashMap keeps the order of the goals.
        for (Goal goal : goals) goalMap.merge(goal.item, goal.amount, Integer::sum);
        materials = Planner.planMany(graph, goalMap, mc.player,
                StocklistConfig.get().maxDepth, StocklistConfig.get().showSatisfiedMaterials);

        // Per-goal standalone shortfall + readiness, down to ingredientDepth craft levels.
        for (Goal goal : goals) {
            // Each goal is planned alone to ingredientDepth levels, with false in the place where
            // the combined pass passes showSatisfiedMaterials.
            List<Planner.Line> lines = Planner.planMany(graph, Map.of(goal.item, goal.amount),
                    mc.player, StocklistConfig.get().ingredientDepth, false);
            boolean ready = true;
            // A goal counts as ready when no line has a positive shortfall, which includes an
            // empty result.
            for (Planner.Line line : lines) if (line.missing() > 0) ready = false;
            goal.missing = lines;
            goal.ready = ready;
        }
    }

    // --- persistence -----------------------------------------------------------------------

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("stocklist-todo.txt");
    }

    private static PlannerState load() {
        PlannerState state = new PlannerState();
        Path path = file();
        // A missing file gives the defaults: no goals and the HUD pinned.
        if (!Files.exists(path)) return state;
        try {
            for (String raw : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (line.startsWith("hudPinned=")) {
                    state.hudPinned = Boolean.parseBoolean(line.substring("hudPinned=".length()).trim());
                    continue;
                }
                // lastIndexOf treats everything before the final bar as the id, e.g.
                // "minecraft:torch|16" gives the id minecraft:torch and the amount 16; a line with
                // no bar, or with a bar at index 0, is skipped.
                int bar = line.lastIndexOf('|');
                if (bar <= 0 || state.goals.size() >= MAX_GOALS) continue;
                Identifier id = Identifier.tryParse(line.substring(0, bar).trim());
                // A non-numeric amount parses as 0, so the check below drops the line.
                int amount = parseInt(line.substring(bar + 1).trim());
                if (id == null || amount <= 0) continue;
                Item item = BuiltInRegistries.ITEM.getOptional(id).orElse(null);
                // Ids not found in the item registry are skipped, and the next save drops them
                // from the file because it only writes the goals held in memory.
                if (item != null) state.goals.add(new Goal(item, amount));
            }
        } catch (IOException e) {
            // A read error keeps whatever goals were parsed before it.
            Stocklist.LOGGER.error("Could not read {}", path, e);
        }
        return state;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Rebuilds the whole file from memory each time, so edits made to the file while the game runs
     * are overwritten.
     */
    private void save() {
        Path path = file();
        StringBuilder sb = new StringBuilder();
        sb.append("# Stocklist to-do list\n");
        sb.append("# hudPinned=true|false\n");
        sb.append("hudPinned=").append(hudPinned).append('\n');
        sb.append("# one goal per line: <item id>|<amount>\n");
        for (Goal goal : goals) {
            Identifier id = BuiltInRegistries.ITEM.getKey(goal.item);
            if (id != null) sb.append(id).append('|').append(goal.amount).append('\n');
        }
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, sb.toString(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Stocklist.LOGGER.error("Could not write {}", path, e);
        }
    }
}
