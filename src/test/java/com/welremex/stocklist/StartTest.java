/*
 * Checks that a bare start runs the mod's entrypoints, which print Stocklist ready, and writes a
 * commented settings file holding the four defaults.
 */
package com.welremex.stocklist;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @Test
    void entrypointsRunAndWriteTheConfigTemplate(@TempDir Path dir) throws Exception {
        // An empty script joins no world, so starting alone must create the file.
        String out = Game.run(dir, "");
        assertTrue(out.contains("Stocklist ready"), out);
        String config = Files.readString(dir.resolve("config/stocklist.properties"));
        assertTrue(config.startsWith("# Stocklist"), config);
        assertTrue(config.contains("\nmaxDepth=12\n") && config.contains("\ningredientDepth=1\n")
                && config.contains("\nshowSatisfiedMaterials=false\n") && config.contains("\nincludeCooking=false\n"), config);
    }
}
