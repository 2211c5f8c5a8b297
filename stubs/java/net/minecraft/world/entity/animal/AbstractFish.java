package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's AbstractFish: a water mob that floats in water and sinks out of it. */
public abstract class AbstractFish extends Mob {
    protected AbstractFish(EntityType<? extends AbstractFish> type, Level level) { super(type, level); }
    @Override protected double gravity() { return isInWater() ? 0 : 0.08; }
}
