/*
 * Loads four settings from a properties file into a lazily created instance, falling back to the
 * field default for each key that is missing or cannot be parsed. It then writes the file back
 * from the resulting values. Callers read the public fields through get(): PlannerState reads
 * includeCooking when it builds the graph and the depth and visibility settings on each recompute.
 * The file itself is read only once, when the instance is first created.
 */
package com.welremex.stocklist.client;

import com.welremex.stocklist.Stocklist;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Behavioural settings, persisted as a plain {@code stocklist.properties} key-value file. The file
 * is rewritten as a commented template on every load.
 */
public final class StocklistConfig {

    private static StocklistConfig instance;

    /** Maximum recipe tree depth for the combined materials list. */
    public int maxDepth = 12;
    /** Craft levels shown beneath a goal in the HUD. */
    public int ingredientDepth = 1;
    /** Whether satisfied materials stay listed in the combined materials list. */
    public boolean showSatisfiedMaterials = false;
    /** Whether furnace/smoker/campfire recipes join the recipe tree. */
    public boolean includeCooking = false;

    public static StocklistConfig get() {
        if (instance == null) instance = load();
        return instance;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("stocklist.properties");
    }

    private static StocklistConfig load() {
        StocklistConfig cfg = new StocklistConfig();
        Path path = file();
        Properties props = new Properties();
        // A missing or unreadable file leaves props empty, so every field keeps its default.
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                props.load(reader);
            } catch (IOException e) {
                Stocklist.LOGGER.error("Could not read {}", path, e);
            }
        }
        // Each key falls back to the current field value, so maxDepth=abc and an absent maxDepth
        // both leave 12.
        cfg.maxDepth = readInt(props, "maxDepth", cfg.maxDepth);
        cfg.ingredientDepth = readInt(props, "ingredientDepth", cfg.ingredientDepth);
        cfg.showSatisfiedMaterials = readBool(props, "showSatisfiedMaterials", cfg.showSatisfiedMaterials);
        cfg.includeCooking = readBool(props, "includeCooking", cfg.includeCooking);
        cfg.save(); // normalises the file: restores missing keys, re-templates comments
        return cfg;
    }

    private static boolean readBool(Properties props, String key, boolean fallback) {
        String value = props.getProperty(key);
        // Boolean.parseBoolean is true only for "true" in any letter case, so "yes" or "1" read as
        // false rather than the fallback.
        return value == null ? fallback : Boolean.parseBoolean(value.trim());
    }

    private static int readInt(Properties props, String key, int fallback) {
        String value = props.getProperty(key);
        if (value == null) return fallback;
        try {
            // Trimming lets " 5 " parse; there is no range check, so a negative depth is kept as
            // written.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Writes the current field values, not the text that was loaded, so unknown keys and comments
     * added by the user are lost.
     */
    public void save() {
        Path path = file();
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                writer.write(template());
            }
        } catch (IOException e) {
            Stocklist.LOGGER.error("Could not write {}", path, e);
        }
    }

    /**
     * Produces a fixed layout of header comments, then each key after its comment lines, with
     * blank lines between them. The key names here must match the ones load reads, or the values
     * would fall back to their defaults on the next launch.
     */
    private String template() {
        StringBuilder sb = new StringBuilder();
        sb.append("# Stocklist \u2014 configuration\n");
        sb.append("# Stocklist \u2014 \u043a\u043e\u043d\u0444\u0438\u0433\u0443\u0440\u0430\u0446\u0438\u044f\n");
        sb.append("# Changes apply on the next launch.\n");
        sb.append("# \u0418\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u044f \u0432\u0441\u0442\u0443\u043f\u0430\u044e\u0442 \u0432 \u0441\u0438\u043b\u0443 \u043f\u0440\u0438 \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u043c \u0437\u0430\u043f\u0443\u0441\u043a\u0435.\n");
        sb.append("\n");
        sb.append("# \u041c\u0430\u043a\u0441\u0438\u043c\u0430\u043b\u044c\u043d\u0430\u044f \u0433\u043b\u0443\u0431\u0438\u043d\u0430 \u0440\u0430\u0437\u0431\u043e\u0440\u0430 \u0434\u0435\u0440\u0435\u0432\u0430 \u0440\u0435\u0446\u0435\u043f\u0442\u043e\u0432.\n");
        sb.append("# Maximum depth of the recipe tree walk.\n");
        sb.append("maxDepth=").append(maxDepth).append("\n");
        sb.append("\n");
        sb.append("# \u0421\u043a\u043e\u043b\u044c\u043a\u043e \u0443\u0440\u043e\u0432\u043d\u0435\u0439 \u043a\u0440\u0430\u0444\u0442\u0430 \u043f\u043e\u043a\u0430\u0437\u044b\u0432\u0430\u0442\u044c \u043f\u043e\u0434 \u0446\u0435\u043b\u044c\u044e \u0432 HUD (1 = \u0442\u043e\u043b\u044c\u043a\u043e \u043f\u0440\u044f\u043c\u044b\u0435 \u0438\u043d\u0433\u0440\u0435\u0434\u0438\u0435\u043d\u0442\u044b).\n");
        sb.append("# How many craft levels to show under a goal in the HUD (1 = direct ingredients only).\n");
        sb.append("ingredientDepth=").append(ingredientDepth).append("\n");
        sb.append("\n");
        sb.append("# \u041f\u043e\u043a\u0430\u0437\u044b\u0432\u0430\u0442\u044c \u043c\u0430\u0442\u0435\u0440\u0438\u0430\u043b\u044b, \u043a\u043e\u0442\u043e\u0440\u044b\u0445 \u0443 \u0432\u0430\u0441 \u0443\u0436\u0435 \u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e.\n");
        sb.append("# Show materials you already have enough of.\n");
        sb.append("showSatisfiedMaterials=").append(showSatisfiedMaterials).append("\n");
        sb.append("\n");
        sb.append("# \u0423\u0447\u0438\u0442\u044b\u0432\u0430\u0442\u044c \u043f\u043b\u0430\u0432\u043a\u0443/\u0433\u043e\u0442\u043e\u0432\u043a\u0443 (\u043f\u0435\u0447\u044c, \u043a\u043e\u043f\u0442\u0438\u043b\u044c\u043d\u044f, \u043a\u043e\u0441\u0442\u0451\u0440) \u0432 \u0434\u0435\u0440\u0435\u0432\u0435 \u0440\u0435\u0446\u0435\u043f\u0442\u043e\u0432.\n");
        sb.append("# Include smelting/cooking (furnace, smoker, campfire) in the recipe tree.\n");
        sb.append("includeCooking=").append(includeCooking).append("\n");
        return sb.toString();
    }
}
