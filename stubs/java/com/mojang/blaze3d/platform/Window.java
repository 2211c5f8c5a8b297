package com.mojang.blaze3d.platform;

/** Stand-in for Minecraft's Window: a fixed 854x480 window at GUI scale 2 (427x240 scaled, the frame's size). */
public class Window {
    private final int width = 854, height = 480;
    private final int guiScale = 2;

    public int getGuiScaledWidth() { return (width + guiScale - 1) / guiScale; }
    public int getGuiScaledHeight() { return (height + guiScale - 1) / guiScale; }
}
