// Stand-in for Minecraft 26.2's data component type.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
