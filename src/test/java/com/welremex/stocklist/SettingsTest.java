/*
 * Checks stocklist.properties: each setting changes the plans, and bad, missing or unknown values
 * are replaced by defaults when the file is rewritten.
 */
package com.welremex.stocklist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {
    @Test
    void settingsTakeEffectInThePlans(@TempDir Path dir) throws Exception {
        // ingredientDepth drives the HUD and maxDepth the checklist; includeCooking lets smelting
        // count, so ingots break down into raw iron and glass joins the Misc grid.
        Game.config(dir, "stocklist.properties",
                "maxDepth=1\ningredientDepth=2\nshowSatisfiedMaterials=true\nincludeCooking=true\n");
        Game.config(dir, "stocklist-todo.txt", "iron_pickaxe|1\n");
        List<String> frames = Game.frames(Game.run(dir, Game.WORLD + """
                give stick 2
                join
                tick
                render
                press k
                tick
                click 345 48
                render
                """));
        // The HUD goes two craft levels deep, through the smelting recipe.
        List<String> hud = Game.rows(frames.get(0));
        assertTrue(hud.contains("Raw Iron 3"), hud.toString());
        assertFalse(hud.toString().contains("Iron Ingot"), hud.toString());
        // The checklist stops at depth 1 and keeps the satisfied sticks.
        List<String> screen = Game.rows(frames.get(1));
        assertTrue(screen.contains("Iron Ingot 3") && screen.contains("Stick \u2714"), screen.toString());
        assertTrue(Game.items(frames.get(1)).contains("glass"));
    }

    @Test
    void badOrMissingValuesFallBackAndTheFileIsRewritten(@TempDir Path dir) throws Exception {
        // maxDepth=deep is not a number and falls back to 12, TRUE is read as true, yes as false,
        // the missing ingredientDepth gets 1, and other is dropped.
        Game.config(dir, "stocklist.properties", "maxDepth=deep\nincludeCooking=TRUE\nshowSatisfiedMaterials=yes\nother=1\n");
        // An empty script only starts the game, enough for the settings to load and be saved.
        Game.run(dir, "");
        List<String> values = Files.readAllLines(dir.resolve("config/stocklist.properties")).stream()
                .filter(l -> !l.isEmpty() && !l.startsWith("#")).toList();
        assertEquals(List.of("maxDepth=12", "ingredientDepth=1", "showSatisfiedMaterials=false", "includeCooking=true"), values);
    }
}
