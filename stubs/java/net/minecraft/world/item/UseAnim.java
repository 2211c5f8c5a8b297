package net.minecraft.world.item;

/** Stand-in for Minecraft's UseAnim: how the holder animates while using an item. */
public enum UseAnim { NONE, EAT, DRINK, BLOCK, BOW, SPEAR, CROSSBOW, SPYGLASS, TOOT_HORN, BRUSH }
