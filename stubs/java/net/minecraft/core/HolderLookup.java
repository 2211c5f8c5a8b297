package net.minecraft.core;

/** Stand-in for Minecraft's HolderLookup: the registries handed to saving and loading (the built-in ones here). */
public interface HolderLookup {
    /** Stand-in for Minecraft's HolderLookup.Provider. */
    interface Provider {
    }
}
