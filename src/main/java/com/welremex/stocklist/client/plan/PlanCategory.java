package com.welremex.stocklist.client.plan;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Buckets for the planner dialog's tab row: tools, weapons, armour and food, plus the building,
 * redstone and misc groups taken from the recipe's crafting-book category.
 */
public enum PlanCategory {
    TOOLS("tools"),
    WEAPONS("weapons"),
    ARMOR("armor"),
    BUILDING("building"),
    REDSTONE("redstone"),
    FOOD("food"),
    MISC("misc");

    private final String id;

    PlanCategory(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public String translationKey() {
        return "gui.stocklist.tab." + id;
    }

    /** Coarse categorisation from the output stack. Functional classes (tool / weapon / armour) win over the recipe's crafting-book bucket — a sword is a weapon regardless of which category the recipe is filed under. */
    public static PlanCategory of(ItemStack stack, BookBucket book) {
        // Armour tags are tested first, so an item tagged both armour and weapon is shown under
        // ARMOR; reordering these blocks moves such items between tabs.
        if (isTagged(stack.getItem().builtInRegistryHolder(), ItemTags.HEAD_ARMOR)
                || isTagged(stack.getItem().builtInRegistryHolder(), ItemTags.CHEST_ARMOR)
                || isTagged(stack.getItem().builtInRegistryHolder(), ItemTags.LEG_ARMOR)
                || isTagged(stack.getItem().builtInRegistryHolder(), ItemTags.FOOT_ARMOR)) {
            return ARMOR;
        }
        if (isTagged(stack.getItem().builtInRegistryHolder(), ItemTags.SWORDS)
                || isTagged(stack.getItem().builtInRegistryHolder(), ItemTags.SPEARS)) {
            return WEAPONS;
        }
        if (isTagged(stack.getItem().builtInRegistryHolder(), ItemTags.PICKAXES)
                || isTagged(stack.getItem().builtInRegistryHolder(), ItemTags.AXES)
                || isTagged(stack.getItem().builtInRegistryHolder(), ItemTags.SHOVELS)
                || isTagged(stack.getItem().builtInRegistryHolder(), ItemTags.HOES)) {
            return TOOLS;
        }
        // Data components catch items without vanilla tags; a stack with both TOOL and WEAPON
        // lands in TOOLS because this check comes first.
        if (stack.has(DataComponents.TOOL)) return TOOLS;
        if (stack.has(DataComponents.WEAPON)) return WEAPONS;
        if (stack.has(DataComponents.FOOD)) return FOOD;
        // Exhaustive over BookBucket with no default, so adding a bucket fails to compile until it
        // is mapped here.
        return switch (book) {
            case BUILDING -> BUILDING;
            case REDSTONE -> REDSTONE;
            // Equipment that matched no armour, weapon or tool test above falls to MISC rather
            // than getting its own tab.
            case EQUIPMENT -> MISC;
            case MISC -> MISC;
        };
    }

    private static boolean isTagged(Holder<Item> item, TagKey<Item> tag) {
        return item.is(tag);
    }

    /** Simplified view of the recipe's crafting-book bucket. */
    public enum BookBucket { BUILDING, REDSTONE, EQUIPMENT, MISC }
}
