/*
 * Checks the planner screen opened with K: that it opens only in a world, which tab each item
 * lands in, grid and goal-panel scrolling, keeping tab and query across a resize, and search with
 * Enter adding the top match.
 */
package com.welremex.stocklist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlannerScreenTest {
    @Test
    void kOpensThePlannerOnlyInAWorld(@TempDir Path dir) throws Exception {
        List<String> frames = Game.frames(Game.run(dir, Game.WORLD + """
                press k
                tick
                render
                join
                press k
                tick
                render
                """));
        // Before join, K opens nothing and the frame is still the HUD.
        assertTrue(frames.get(0).startsWith("frame hud"));
        assertTrue(frames.get(1).startsWith("frame screen") && frames.get(1).contains("\"Stocklist Planner\""), frames.get(1));
    }

    @Test
    void tabsSortByTagsAndComponentsBeforeTheBookBucket(@TempDir Path dir) throws Exception {
        // Tabs at x 80, 130, 190, 250 and 300 on y 48 hold swords, head armour, building, redstone
        // and food; frame 0 shows the first tab.
        List<String> frames = Game.frames(Game.run(dir, Game.WORLD + """
                join
                press k
                tick
                render
                click 80 48
                render
                click 130 48
                render
                click 190 48
                render
                click 250 48
                render
                click 300 48
                render
                """));
        // Within a tab items are in id order; Multitool's tool tag puts it with pickaxes, club's
        // weapon tag with swords, and Iron Helmet, tagged both head_armor and swords, lands only
        // in head armour.
        assertEquals(List.of("iron_pickaxe", "multitool"), Game.items(frames.get(0)));
        assertEquals(List.of("club", "iron_sword"), Game.items(frames.get(1)));
        assertEquals(List.of("iron_helmet"), Game.items(frames.get(2)));
        // Items without tags fall to their recipe's book bucket, here building for planks and
        // stone bricks.
        assertEquals(List.of("chiseled_stone", "planks", "stone_bricks"), Game.items(frames.get(3)));
        assertEquals(List.of("lever"), Game.items(frames.get(4)));
        assertEquals(List.of("bread"), Game.items(frames.get(5)));
    }

    @Test
    void gridAndPanelScrollAndAResizeKeepsTabAndQuery(@TempDir Path dir) throws Exception {
        Game.config(dir, "stocklist-todo.txt", "stick|1\ntorch|1\n");
        // Tab x 345 is Misc; the resize to 200 by 140 lays the screen out again before the first
        // frame.
        List<String> frames = Game.frames(Game.run(dir, Game.WORLD + """
                join
                press k
                tick
                click 345 48
                resize 200 140
                render
                scroll 20 110 -1
                scroll 100 120 -1
                render
                click 20 25
                type iron
                resize 427 240
                render
                """));
        // Misc kept; two columns, four cells of the first two rows in view; the first goal row.
        assertEquals(List.of("chest", "iron_ingot", "iron_nugget", "shield", "stick"), Game.items(frames.get(0)));
        // Each scrolled: the grid by one row, the panel by one checklist row, to the second goal.
        assertEquals(List.of("iron_nugget", "shield", "stick", "torch", "torch"), Game.items(frames.get(1)));
        // The query survives the resize, and the grid lists every item containing iron across
        // tabs, in tab order, before the panel's Stick.
        assertTrue(Game.rows(frames.get(2)).contains("iron"));
        assertEquals(List.of("iron_pickaxe", "iron_sword", "iron_helmet", "iron_ingot", "iron_nugget", "stick"),
                Game.items(frames.get(2)).subList(0, 6));
    }

    @Test
    void searchListsMatchesAcrossTabsAndEnterAddsTheFirst(@TempDir Path dir) throws Exception {
        // Clicking 20 25 focuses the search box; Iron S matches only Iron Sword, and Enter adds it
        // with amount 1.
        List<String> frames = Game.frames(Game.run(dir, Game.WORLD + """
                join
                press k
                tick
                click 20 25
                type Iron S
                render
                press enter
                render
                """));
        assertEquals(List.of("iron_sword"), Game.items(frames.get(0)));
        assertTrue(Game.rows(frames.get(1)).contains("Iron Sword 1 - + x"), frames.get(1));
    }
}
