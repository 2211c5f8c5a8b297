package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's PlayerSkin: the skin texture and its model type (wide or slim arms). */
public record PlayerSkin(ResourceLocation texture, Model model) {
    public enum Model {
        SLIM("slim"), WIDE("default");

        private final String id;

        Model(String id) { this.id = id; }

        public String id() { return id; }
    }
}
