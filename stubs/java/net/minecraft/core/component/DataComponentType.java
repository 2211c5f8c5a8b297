package net.minecraft.core.component;

/** Stand-in for Minecraft's DataComponentType: the typed key of an item stack's data component (no codecs). */
public final class DataComponentType<T> {
}
