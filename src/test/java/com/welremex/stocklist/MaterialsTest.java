package com.welremex.stocklist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MaterialsTest {
    @Test
    void checklistPlansAllGoalsTogetherOnSharedStock(@TempDir Path dir) throws Exception {
        Game.config(dir, "stocklist-todo.txt", "iron_pickaxe|1\niron_sword|1\n");
        List<String> frames = Game.frames(Game.run(dir, Game.WORLD + """
                give iron_ingot 3
                give stick 2
                join
                press k
                tick
                render 300 139
                click 410 103
                render
                """));
        // Each goal alone has enough; together they lack 2 ingots and a stick, made from a log.
        List<String> rows = Game.rows(frames.get(0));
        // Together the goals need 5 ingots (3+2) against 3, and 3 sticks (2+1) against 2. The one
        // stick comes from 2 planks, and those from 1 log.
        assertEquals(List.of("Materials (2)", "Iron Ingot 2", "Log 1"), rows.subList(rows.indexOf("Materials (2)"), rows.size()));
        // This is the Iron Ingot row's tooltip, at the point 300 139 given to render.
        assertTrue(frames.get(0).contains("tooltip \"Need 5, have 3, missing 2\""), frames.get(0));
        // x on row 1 drops the sword, and the pickaxe alone has enough.
        assertTrue(frames.get(1).contains("\"You have enough of\""), frames.get(1));
    }

    @Test
    void plannerRules(@TempDir Path dir) throws Exception {
        Game.config(dir, "stocklist-todo.txt", "stone_bricks|1\nchiseled_stone|1\niron_nugget|1\ntorch|8\n");
        String frame = Game.frames(Game.run(dir, Game.WORLD + """
                give stick 2
                offhand charcoal 1
                join
                press k
                tick
                render
                """)).get(0);
        // stone bricks: the recipe with the largest output; chiseled stone: its 1:1 stonecutting
        // replacement is skipped; the nugget: its recipe is one side of a conversion; torches: the
        // charcoal in stock is chosen over coal, and the sticks come from stock, not planks.
        List<String> rows = Game.rows(frame);
        // Stone 4 is one craft of the four-brick recipe. Eight torches take 2 crafts, so 2 fuel
        // and 2 sticks. The offhand charcoal counts, leaving Charcoal 1.
        assertEquals(List.of("Materials (4)", "Stone 4", "Charcoal 1", "Chiseled Stone 1", "Iron Nugget 1"),
                rows.subList(rows.indexOf("Materials (4)"), rows.size()));
    }
}
