// Stand-in for Minecraft 26.2's frame timing, which the stand-in does not model.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {};
}
