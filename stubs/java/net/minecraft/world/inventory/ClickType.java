package net.minecraft.world.inventory;

/** Stand-in for Minecraft's ClickType: the kind of slot click AbstractContainerMenu.clicked handles. */
public enum ClickType { PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL }
