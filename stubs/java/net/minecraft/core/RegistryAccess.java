package net.minecraft.core;

/** Stand-in for Minecraft's RegistryAccess: the registries a server or buffer sees (the built-in ones here). */
public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILTIN = new RegistryAccess() {};
}
