// Stand-in for Minecraft 26.2's context map; the stand-in's displays need no context.
package net.minecraft.util.context;

public final class ContextMap {
}
