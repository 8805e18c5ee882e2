// Stand-in for Minecraft 26.2's registry: values found by id, and ids by value.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> byId = new HashMap<>();
    private final Map<T, Identifier> byValue = new HashMap<>();

    /**
     * Registration never closes here; Minecraft freezes built-in registries after startup.
     */
    public void register(Identifier id, T value) {
        if (byId.containsKey(id)) throw new IllegalArgumentException(id + " is already registered");
        byId.put(id, value);
        byValue.put(value, id);
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Identifier getKey(T value) {
        return byValue.get(value);
    }
}
