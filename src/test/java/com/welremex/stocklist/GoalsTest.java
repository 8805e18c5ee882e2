/*
 * Drives the planner screen with clicks and checks the goal list: adding, raising, lowering and
 * removing goals, the four-goal cap and the 1 to 9999 amount range.
 */
package com.welremex.stocklist;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GoalsTest {
    // Goal row i: its -, + and x boxes for a one-digit amount.
    private static String row(int i, int x) {
        // Rows sit 20 pixels apart from y 83, so row 0 is at 83 and row 1 at 103; the tests use x
        // 375 for -, 397 for + and 410 for x.
        return "click " + x + " " + (83 + 20 * i) + "\n";
    }

    @Test
    void clicksAddRaiseLowerAndRemoveGoals(@TempDir Path dir) throws Exception {
        // Two clicks on the first grid cell add Iron Pickaxe twice and one on the second adds
        // Multitool; then the pickaxe drops to 1 and Multitool rises to 2, the pickaxe is removed,
        // and a right click on the remaining row 0 empties the list.
        List<String> frames = Game.frames(Game.run(dir, Game.WORLD + "join\npress k\ntick\n"
                + "click 20 72\nclick 20 72\nclick 40 72\nrender\n"
                + row(0, 375) + row(1, 397) + "render\n"
                + row(0, 410) + "render\n"
                + "click 300 83 right\nrender\n"));
        assertTrue(Game.rows(frames.get(0)).containsAll(List.of("Iron Pickaxe 2 - + x", "Multitool 1 - + x")));
        assertTrue(Game.rows(frames.get(1)).containsAll(List.of("Iron Pickaxe 1 - + x", "Multitool 2 - + x")));
        assertTrue(Game.rows(frames.get(2)).contains("Multitool 2 - + x") && !frames.get(2).contains("Iron Pickaxe"));
        assertTrue(Game.rows(frames.get(3)).contains("Goals (0/4)") && frames.get(3).contains("No goals yet"));
    }

    @Test
    void aFifthGoalIsRefusedWithTheListFullMessage(@TempDir Path dir) throws Exception {
        // Two goals from the first tab, two from the swords tab at x 80, then a fifth, Iron
        // Helmet, from the tab at x 130.
        String frame = Game.frames(Game.run(dir, Game.WORLD + """
                join
                press k
                tick
                click 20 72
                click 40 72
                click 80 48
                click 20 72
                click 40 72
                click 130 48
                click 20 72
                render
                """)).get(0);
        assertTrue(frame.contains("\"The goal list is full\""), frame);
        assertTrue(Game.rows(frame).contains("Goals (4/4)") && !frame.contains("Iron Helmet"), frame);
    }

    @Test
    void amountsStayBetweenOneAnd9999(@TempDir Path dir) throws Exception {
        Game.config(dir, "stocklist-todo.txt", "stick|1\ntorch|9999\n");
        // Minus on Stick at 1 and plus on Torch at 9999 must both leave the amounts unchanged.
        String frame = Game.frames(Game.run(dir, Game.WORLD + "join\npress k\ntick\n"
                + row(0, 375) + "click 397 103\nrender\n")).get(0);
        assertTrue(Game.rows(frame).containsAll(List.of("Stick 1 - + x", "Torch 9999 - + x")), frame);
    }
}
