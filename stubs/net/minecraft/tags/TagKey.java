// Stand-in for Minecraft 26.2's tag key.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

/**
 * Lacks the registry key the game's tag key also holds.
 */
public record TagKey<T>(Identifier location) {
}
