// Stand-in for Fabric API's HUD element registry: elements drawn in the order they were added.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final List<HudElement> ELEMENTS = new ArrayList<>();

    public static void addLast(Identifier id, HudElement element) {
        // The id is ignored, unlike in Fabric API.
        ELEMENTS.add(element);
    }

    /** Draws every element, as the game does for its HUD. */
    public static void render(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        for (HudElement element : ELEMENTS) element.extractRenderState(graphics, delta);
    }
}
