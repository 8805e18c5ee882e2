// Stand-in for Minecraft 26.2's key codes, which are GLFW's.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    public static final int KEY_H = GLFW.GLFW_KEY_H;
    public static final int KEY_K = GLFW.GLFW_KEY_K;
}
