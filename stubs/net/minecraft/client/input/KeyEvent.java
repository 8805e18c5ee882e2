// Stand-in for Minecraft 26.2's key event: the GLFW key code.
package net.minecraft.client.input;

/**
 * Lacks the scancode and modifiers the game's key event carries.
 */
public record KeyEvent(int key) {
}
