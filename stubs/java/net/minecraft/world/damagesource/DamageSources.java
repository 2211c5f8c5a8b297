package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's DamageSources: the damage kinds a level hands out (Level.damageSources()). */
public class DamageSources {
    /**
     * Builds a new source on every call; Minecraft caches one per damage type.
     */
    private DamageSource simple(String id) { return new DamageSource(id, null, false); }

    public DamageSource generic() { return simple("generic"); }
    public DamageSource magic() { return simple("magic"); }
    public DamageSource flyIntoWall() { return simple("flyIntoWall"); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, false); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob, false); }
}
