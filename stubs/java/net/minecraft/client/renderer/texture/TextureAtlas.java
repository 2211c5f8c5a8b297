package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's TextureAtlas: hands out a sprite per name, each in its own cell of a 32x32 grid. */
public class TextureAtlas {
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlasSprite getSprite(ResourceLocation name) {
        return sprites.computeIfAbsent(name, n -> {
            int i = sprites.size() % 1024;
            float u = (i % 32) / 32f, v = (i / 32) / 32f;
            return new TextureAtlasSprite(new SpriteContents(n), u, u + 1 / 32f, v, v + 1 / 32f);
        });
    }
}
