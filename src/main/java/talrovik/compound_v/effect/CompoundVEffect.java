package talrovik.compound_v.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import talrovik.compound_v.tweaks.AntiVPowerSystem;

/**
 * Base of every Compound V power. The power keys reach a power through activate (press),
 * holdActivate (each tick the key is held) and secondaryActivate (second power key); all three do
 * nothing unless a power overrides them.
 */
public class CompoundVEffect extends MobEffect {
    public enum PowerType { PASSIVE, ACTIVE }

    public CompoundVEffect(MobEffectCategory category) {
        super(category, 0x3CB4E6);
    }

    public PowerType getPowerType() {
        return PowerType.PASSIVE;
    }

    /**
     * Powers are suppressed while anti-V exposure lasts.
     */
    public static boolean arePowersSuppressed(LivingEntity entity) {
        return AntiVPowerSystem.isPowerLocked(entity);
    }

    public void activate(ServerPlayer player, int amplifier, ServerLevel level) {
    }

    public void holdActivate(ServerPlayer player, int amplifier, ServerLevel level) {
    }

    public void secondaryActivate(ServerPlayer player, int amplifier, ServerLevel level) {
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        return true;
    }

    /**
     * Ticks every tick, so timers kept by powers advance once per tick.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }
}
