package net.minecraft.client.multiplayer;

/** Stand-in for Minecraft's ServerData: marks the client as joined to a dedicated server (name and address unused). */
public class ServerData {
    public ServerData(String name, String ip, Type type) {}

    public enum Type { OTHER }
}
