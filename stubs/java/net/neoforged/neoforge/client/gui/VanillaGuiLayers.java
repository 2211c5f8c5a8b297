package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for NeoForge's VanillaGuiLayers: the names of the HUD layers, in drawing order. */
public final class VanillaGuiLayers {
    public static final ResourceLocation CAMERA_OVERLAYS = id("camera_overlays"), CROSSHAIR = id("crosshair"),
            HOTBAR = id("hotbar"), PLAYER_HEALTH = id("player_health"), ARMOR_LEVEL = id("armor_level"),
            FOOD_LEVEL = id("food_level"), AIR_LEVEL = id("air_level"), EXPERIENCE_BAR = id("experience_bar"),
            SELECTED_ITEM_NAME = id("selected_item_name"), EFFECTS = id("effects"), OVERLAY_MESSAGE = id("overlay_message"),
            CHAT = id("chat");
    /** Host part: the order the frame draws them in. */
    public static final List<ResourceLocation> ORDER = List.of(CAMERA_OVERLAYS, CROSSHAIR, HOTBAR, PLAYER_HEALTH, ARMOR_LEVEL,
            FOOD_LEVEL, AIR_LEVEL, EXPERIENCE_BAR, SELECTED_ITEM_NAME, EFFECTS, OVERLAY_MESSAGE, CHAT);

    private static ResourceLocation id(String path) { return ResourceLocation.withDefaultNamespace(path); }
}
