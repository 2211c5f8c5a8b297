package net.minecraft.client.resources;

/** Stand-in for Minecraft's PlayerSkin: the skin's model type (wide or slim arms); no texture is loaded. */
public record PlayerSkin(Model model) {
    public enum Model { SLIM, WIDE }
}
