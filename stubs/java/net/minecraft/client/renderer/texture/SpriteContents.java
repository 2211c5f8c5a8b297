package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's SpriteContents: a sprite's name and size (no pixels are loaded). */
public class SpriteContents {
    private final ResourceLocation name;

    public SpriteContents(ResourceLocation name) { this.name = name; }

    public ResourceLocation name() { return name; }
}
