package net.minecraft.client;

/** Stand-in for Minecraft's Options: the HUD toggle and the key mappings that take input. */
public class Options {
    public boolean hideGui;
    public KeyMapping[] keyMappings = new KeyMapping[0];
}
