// Stand-in for Minecraft 26.2's client world: one instance for each world entered.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
