package net.minecraft.client.resources;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

/** Stand-in for Minecraft's MobEffectTextureManager: one sprite per effect, named after its registry id. */
public class MobEffectTextureManager {
    private final TextureAtlas atlas = new TextureAtlas();

    public TextureAtlasSprite get(Holder<MobEffect> effect) {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(effect.value());
        // Unregistered effects get sprite minecraft:missing; Minecraft uses its missing texture,
        // minecraft:missingno.
        return atlas.getSprite(id == null ? ResourceLocation.withDefaultNamespace("missing") : id);
    }
}
