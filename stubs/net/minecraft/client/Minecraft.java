// Stand-in for the Minecraft 26.2 client: the player, level, GUI and font, and the singleplayer server.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    private IntegratedServer singleplayerServer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Enters a new world (a null server: a remote one), or with a null player leaves it. */
    public void setWorld(LocalPlayer player, IntegratedServer server) {
        this.player = player;
        this.level = player == null ? null : new ClientLevel();
        this.singleplayerServer = player == null ? null : server;
    }

    public boolean hasSingleplayerServer() {
        return singleplayerServer != null;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }
}
