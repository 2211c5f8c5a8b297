package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

/** Stand-in for Minecraft's MenuProvider: what Player.openMenu opens, a titled menu constructor. */
public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
}
