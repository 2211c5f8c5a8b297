package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's AbstractSkeleton: picks a ranged or melee attack from the held weapon. */
public abstract class AbstractSkeleton extends Mob {
    private boolean rangedAttack;

    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) { super(type, level); }

    public void reassessWeaponGoal() { rangedAttack = getMainHandItem().is(Items.BOW); }
    public boolean hasRangedAttack() { return rangedAttack; }
}
