package net.minecraft.world.entity;

/** Stand-in for Minecraft's MoverType: who causes an Entity.move. */
public enum MoverType { SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER }
