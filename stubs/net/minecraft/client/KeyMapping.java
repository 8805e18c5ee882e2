// Stand-in for Minecraft 26.2's key mapping: a bound key and the clicks not yet consumed.
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final int key;
    private int clickCount;

    /**
     * Name and category are ignored; Minecraft's records both.
     */
    public KeyMapping(String name, int key, Category category) {
        this.key = key;
    }

    public boolean matches(KeyEvent event) {
        return event.key() == key;
    }

    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
