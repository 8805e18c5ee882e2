/*
 * Starts the game's main class in a child JVM on a scratch game directory, feeds it a line-based
 * script on standard input and returns everything it printed. A test calls config first to seed
 * files, then run, then frames to cut the output at each frame line, and rows or items to read one
 * frame's text or item draws. WORLD goes ahead of most scripts so every run sees the same items
 * and recipes.
 */
package com.welremex.stocklist;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Runs the stand-in game (stubs/) in a process of its own on a script, as the README's start command does. */
final class Game {
    /** Tags and components decide the tab first; else the recipe's book bucket does. */
    static final String WORLD = """
            item log
            item planks
            item stick
            item coal
            item charcoal
            item stone
            item stone_bricks
            item chiseled_stone
            item sand
            item glass
            item iron_ingot
            item raw_iron
            item iron_nugget
            item iron_pickaxe pickaxes
            item multitool tool weapon
            item iron_sword swords
            item club weapon
            item iron_helmet head_armor swords
            item shield
            item lever
            item wheat
            item bread food
            item torch
            item chest
            recipe crafting_building planks*4 log
            recipe crafting_misc stick*4 planks - - planks
            recipe crafting_equipment iron_pickaxe iron_ingot iron_ingot iron_ingot - stick - - stick -
            recipe crafting_equipment multitool iron_ingot stick
            recipe crafting_equipment iron_sword iron_ingot iron_ingot stick
            recipe crafting_equipment club planks stick
            recipe crafting_equipment iron_helmet iron_ingot iron_ingot iron_ingot iron_ingot - iron_ingot
            recipe crafting_equipment shield planks iron_ingot
            recipe crafting_redstone lever stick stone
            recipe crafting_misc bread wheat wheat wheat
            recipe crafting_misc torch*4 coal|charcoal stick
            recipe crafting_misc iron_nugget*9 iron_ingot
            recipe crafting_misc iron_ingot iron_nugget iron_nugget iron_nugget iron_nugget iron_nugget iron_nugget iron_nugget iron_nugget iron_nugget
            recipe smelting iron_ingot raw_iron
            recipe smelting glass sand
            recipe crafting_building stone_bricks stone
            recipe crafting_building stone_bricks*4 stone stone stone stone
            recipe stonecutting chiseled_stone stone
            book crafting_misc chest planks planks planks planks - planks planks planks planks
            """;

    /**
     * Group 1 is the draw kind, 2 and 3 the position, 4 the quoted text after a colour tag and 5
     * an unquoted item id; text 20 83 #FFFFFFFF "Stick" gives y 83 and text Stick, while tooltip
     * lines never match.
     */
    private static final Pattern DRAW = Pattern.compile("(text|item) (-?\\d+) (-?\\d+) (?:#\\w+ \"(.*)\"|(\\S+))");

    static String run(Path dir, String script) throws IOException, InterruptedException {
        // Uses the test JVM's own java binary and class path so the game and mod classes load;
        // --gameDir roots the config folder in the test's directory.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main",
                "--gameDir", dir.toString()).redirectErrorStream(true).start();
        // Closing standard input after the script marks its end for the game.
        try (OutputStream in = game.getOutputStream()) {
            in.write(script.getBytes(StandardCharsets.UTF_8));
        }
        // Standard error is merged in, so a stack trace lands in the returned text and shows in
        // assertion messages; the exit code is not checked.
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        game.waitFor();
        return out;
    }

    /** Writes a config file that the game reads at start. */
    static void config(Path dir, String file, String text) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config").resolve(file), text);
    }

    /** The frames that `render` printed, in order. */
    static List<String> frames(String out) {
        // The lookahead splits before each line beginning with "frame " and keeps that line in its
        // piece; piece 0 is the output before the first frame, such as the start message, and is
        // dropped.
        List<String> frames = new ArrayList<>(List.of(out.split("(?m)^(?=frame )")));
        frames.remove(0);
        return frames;
    }

    /** A frame's texts, those drawn at one height joined by spaces, top to bottom. */
    static List<String> rows(String frame) {
        // Keyed by y in a TreeMap so rows come out top to bottom; texts at one y join in print
        // order, so "Iron Pickaxe", "2", "-", "+", "x" drawn at y 83 become "Iron Pickaxe 2 - +
        // x".
        Map<Integer, String> rows = new TreeMap<>();
        for (Matcher m = DRAW.matcher(frame); m.find(); ) {
            if (m.group(1).equals("text")) rows.merge(Integer.parseInt(m.group(3)), m.group(4), (a, b) -> a + " " + b);
        }
        return new ArrayList<>(rows.values());
    }

    /** The ids of the items a frame draws, in order. */
    static List<String> items(String frame) {
        List<String> items = new ArrayList<>();
        for (Matcher m = DRAW.matcher(frame); m.find(); ) {
            // Strips the minecraft: namespace so tests compare bare ids such as iron_pickaxe.
            if (m.group(1).equals("item")) items.add(m.group(5).replace("minecraft:", ""));
        }
        return items;
    }
}
