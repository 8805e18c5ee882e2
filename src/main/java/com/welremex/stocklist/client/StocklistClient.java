/*
 * Client entry point: registers the two key bindings and the HUD panel and loads the config and
 * goal state up front. At the end of each client tick it advances PlannerState, then handles
 * queued key presses.
 */
package com.welremex.stocklist.client;

import com.welremex.stocklist.Stocklist;
import com.welremex.stocklist.client.gui.PlannerScreen;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public class StocklistClient implements ClientModInitializer {

    public static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(Stocklist.MOD_ID, "main"));

    // `K` = open the planner, `H` = show/hide the pinned HUD. Rebindable via Controls.
    private static final KeyMapping OPEN = KeyMappingHelper.registerKeyMapping(
            new KeyMapping("key.stocklist.open", InputConstants.KEY_K, CATEGORY));
    private static final KeyMapping TOGGLE_HUD = KeyMappingHelper.registerKeyMapping(
            new KeyMapping("key.stocklist.hud", InputConstants.KEY_H, CATEGORY));

    @Override
    public void onInitializeClient() {
        StocklistConfig.get(); // forces config-file creation
        PlannerState.get(); // loads the saved goal list and HUD pin

        // Added last, so it is drawn after the other HUD elements.
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath(Stocklist.MOD_ID, "todo"), new PlannerHud());

        // PlannerState's tick runs before the key handling, so a goal change made during this tick
        // is picked up by the next tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            PlannerState.get().tick(client);
            // Each loop drains every queued press, so two presses of the HUD key in one tick
            // toggle it twice and leave it as it was.
            while (OPEN.consumeClick()) {
                // The planner opens only inside a world; presses made elsewhere are still consumed
                // and discarded.
                if (client.player != null && client.level != null) {
                    client.gui.setScreen(new PlannerScreen());
                }
            }
            while (TOGGLE_HUD.consumeClick()) {
                PlannerState.get().toggleHud();
            }
        });
    }
}
