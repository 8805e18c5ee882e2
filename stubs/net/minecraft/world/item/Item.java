// Stand-in for Minecraft 26.2's item: its data components and its registry holder with the tags.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public class Item {
    private final Set<DataComponentType<?>> components;
    private final Holder<Item> holder;

    public Item(Set<DataComponentType<?>> components, Set<TagKey<Item>> tags) {
        this.components = Set.copyOf(components);
        // Tags are fixed at construction here; Minecraft binds them from data packs.
        this.holder = new Holder<>(this, tags);
    }

    public Holder<Item> builtInRegistryHolder() {
        return holder;
    }

    public String getDescriptionId() {
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.namespace() + "." + id.path();
    }

    boolean has(DataComponentType<?> type) {
        return components.contains(type);
    }
}
