// Stand-in for Fabric API's key mapping registry: the game's options hold the registered mappings.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.input.KeyEvent;

public final class KeyMappingHelper {
    private static final List<KeyMapping> MAPPINGS = new ArrayList<>();

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        MAPPINGS.add(mapping);
        return mapping;
    }

    /** A key pressed in the world: a click on each registered mapping bound to it. */
    public static void press(KeyEvent event) {
        for (KeyMapping mapping : MAPPINGS) if (mapping.matches(event)) mapping.click();
    }
}
