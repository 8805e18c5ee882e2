package com.welremex.stocklist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistenceTest {
    @Test
    void goalsAndPinAreSavedAndReadAtTheNextStart(@TempDir Path dir) throws Exception {
        // Adds Iron Pickaxe twice and Multitool, closes the screen, then hides the HUD with H.
        Game.run(dir, Game.WORLD + "join\npress k\ntick\nclick 20 72\nclick 20 72\nclick 40 72\npress escape\npress h\ntick\n");
        // Lines starting with # are comments; the pin comes first, then goals in list order with
        // namespaced ids.
        assertEquals(List.of("hudPinned=false", "minecraft:iron_pickaxe|2", "minecraft:multitool|1"),
                Files.readAllLines(dir.resolve("config/stocklist-todo.txt")).stream().filter(l -> !l.startsWith("#")).toList());
        String frame = Game.frames(Game.run(dir, Game.WORLD + "join\npress k\ntick\nrender\n")).get(0);
        assertTrue(Game.rows(frame).containsAll(List.of("Iron Pickaxe 2 - + x", "Multitool 1 - + x")), frame);
        assertTrue(frame.contains("\"HUD: hidden\""), frame);
    }

    @Test
    void readerSkipsCommentsBadLinesUnknownItemsAndGoalsPastFour(@TempDir Path dir) throws Exception {
        // Of these lines only stick|2, torch, planks and lever are expected to be kept; bread
        // would be a fifth goal.
        Game.config(dir, "stocklist-todo.txt", String.join("\n", "# stick|9", "stick", "|3", "Bad Id|1",
                "stick|0", "stick|x", "nothing|2", "stick|2", "torch|1", "planks|1", "lever|1", "bread|1", ""));
        String frame = Game.frames(Game.run(dir, Game.WORLD + "join\npress k\ntick\nrender\n")).get(0);
        List<String> rows = Game.rows(frame);
        assertTrue(rows.containsAll(List.of("Goals (4/4)", "Stick 2 - + x", "Torch 1 - + x", "Planks 1 - + x",
                "Lever 1 - + x")) && !frame.contains("\"Bread\""), frame);
    }
}
