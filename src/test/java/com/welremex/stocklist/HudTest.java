package com.welremex.stocklist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudTest {
    @Test
    void hudShowsWhatEachGoalLacksAndReadyGoalsInTheAccent(@TempDir Path dir) throws Exception {
        Game.config(dir, "stocklist-todo.txt", "iron_pickaxe|2\nbread|1\n");
        List<String> frames = Game.frames(Game.run(dir, Game.WORLD + """
                give wheat 3
                join
                tick
                render
                press k
                tick
                render
                """));
        // Two pickaxes lack 6 ingots and 4 sticks from an empty inventory; bread is covered by the
        // 3 wheat given, so it lists no materials.
        assertEquals(List.of("Iron Pickaxe x2", "Iron Ingot 6", "Stick 4", "Bread x1"), Game.rows(frames.get(0)));
        assertTrue(frames.get(0).contains("#FF8CE0A0 \"Bread\""), frames.get(0));
        assertTrue(frames.get(1).startsWith("frame screen") && !frames.get(1).contains("x2"), frames.get(1));
    }

    @Test
    void hAndTheScreenButtonPinOrHideTheHud(@TempDir Path dir) throws Exception {
        Game.config(dir, "stocklist-todo.txt", "bread|1\n");
        List<String> frames = Game.frames(Game.run(dir, Game.WORLD + """
                join
                tick
                press h
                tick
                render
                press k
                tick
                render
                click 330 10
                render
                press escape
                render
                """));
        // After H the HUD frame draws nothing.
        assertEquals("frame hud\n", frames.get(0));
        assertTrue(frames.get(1).contains("\"HUD: hidden\""), frames.get(1));
        // The click at 330 10 toggles the button, and after Escape the HUD draws Bread again.
        assertTrue(frames.get(2).contains("\"HUD: shown\""), frames.get(2));
        assertTrue(frames.get(3).contains("\"Bread\""), frames.get(3));
        assertTrue(Files.readString(dir.resolve("config/stocklist-todo.txt")).contains("hudPinned=true"));
    }
}
