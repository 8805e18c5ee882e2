// Stand-in for Minecraft 26.2's slot display context, made from the level.
package net.minecraft.world.item.crafting.display;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.context.ContextMap;

public final class SlotDisplayContext {
    /**
     * Ignores the level and returns an empty map; Minecraft's fills it from the level.
     */
    public static ContextMap fromLevel(ClientLevel level) {
        return new ContextMap();
    }
}
