package net.minecraft.world.level.block;

/** Stand-in for Minecraft's RenderShape: how a block is drawn. */
public enum RenderShape { INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL }
