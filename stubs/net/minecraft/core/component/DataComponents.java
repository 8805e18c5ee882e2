// Stand-in for Minecraft 26.2's data components that the mod tests for.
package net.minecraft.core.component;

public final class DataComponents {
    public static final DataComponentType<Object> TOOL = new DataComponentType<>("tool");
    public static final DataComponentType<Object> WEAPON = new DataComponentType<>("weapon");
    public static final DataComponentType<Object> FOOD = new DataComponentType<>("food");
}
