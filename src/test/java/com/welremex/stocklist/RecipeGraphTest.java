/*
 * Checks which recipes feed the planner: in singleplayer the server's plus the recipe book's, with
 * cooking left out by default, and after leaving and joining a remote world only the book's.
 */
package com.welremex.stocklist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecipeGraphTest {
    @Test
    void builtFromServerAndBookWithoutCookingAndRebuiltForANewWorld(@TempDir Path dir) throws Exception {
        // Escape closes the screen before leave, and the second join has no server, so the graph
        // is built again from the book alone.
        List<String> frames = Game.frames(Game.run(dir, Game.WORLD + """
                join
                press k
                tick
                click 345 48
                render
                press escape
                leave
                join remote
                press k
                tick
                click 345 48
                render
                """));
        // Singleplayer: the server's recipes and the book's chest; no glass, which only smelting makes.
        assertEquals(List.of("chest", "iron_ingot", "iron_nugget", "shield", "stick", "torch"), Game.items(frames.get(0)));
        // Remote: the book alone.
        assertEquals(List.of("chest"), Game.items(frames.get(1)));
    }
}
