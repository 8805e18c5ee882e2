// Stand-in for Minecraft 26.2's GUI: the open screen, laid out at the GUI size.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;
    private Screen screen;
    /**
     * Fixed starting size here; the game takes it from the window and GUI scale.
     */
    private int width = 427;
    private int height = 240;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(minecraft, width, height);
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (screen != null) screen.init(minecraft, width, height);
    }

    public int width() {
        return width;
    }
}
