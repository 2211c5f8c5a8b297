package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Spider: a plain hostile mob. */
public class Spider extends Mob {
    public Spider(EntityType<? extends Spider> type, Level level) { super(type, level); }
}
