/*
 * Base debuff effect whose tick does nothing and keeps the effect active and whose activation is
 * empty; only the tick schedule has logic, firing more often as the amplifier rises.
 */
package talrovik.compound_v.effect.negative;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import talrovik.compound_v.effect.CompoundVEffect;

/**
 * Base class for Compound V debuffs. Ticking does nothing by default and activation is a no-op.
 */
public class BadCompoundVEffect extends CompoundVEffect {
    public BadCompoundVEffect(MobEffectCategory category) {
        super(category);
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // The interval halves per level: amplifier 0 gives 80 ticks, 1 gives 40, 2 gives 20; from
        // amplifier 7 the shift reaches 0 and the effect ticks every tick.
        int interval = 80 >> amplifier;
        if (interval > 0) {
            return duration % interval == 0;
        } else {
            return true;
        }
    }

    @Override
    public void activate(ServerPlayer player, int amplifier, ServerLevel serverLevel) {
    }
}
