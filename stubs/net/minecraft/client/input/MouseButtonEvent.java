// Stand-in for Minecraft 26.2's mouse button event: GUI coordinates and the button (0 left, 1 right).
package net.minecraft.client.input;

/**
 * The game wraps the button and modifiers in a MouseButtonInfo.
 */
public record MouseButtonEvent(double x, double y, int button) {
}
