package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for NeoForge's VanillaGuiLayers: the names of the HUD layers, in drawing order. */
public final class VanillaGuiLayers {
    public static final ResourceLocation CROSSHAIR = id("crosshair"), HOTBAR = id("hotbar"), PLAYER_HEALTH = id("player_health"),
            AIR_LEVEL = id("air_level"), EXPERIENCE_BAR = id("experience_bar"), OVERLAY_MESSAGE = id("overlay_message");
    /** Host part: the order the frame draws them in. */
    public static final List<ResourceLocation> ORDER = List.of(CROSSHAIR, HOTBAR, PLAYER_HEALTH, AIR_LEVEL, EXPERIENCE_BAR, OVERLAY_MESSAGE);

    private static ResourceLocation id(String path) { return ResourceLocation.withDefaultNamespace(path); }
}
