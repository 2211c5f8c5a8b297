/*
 * Active-type Compound V effect whose tick runs the parent tick, then keeps the effect active
 * whether or not powers are suppressed.
 */
package talrovik.compound_v.effect.negative;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import talrovik.compound_v.effect.CompoundVEffect;

public class BlindnessEffect extends CompoundVEffect {
    public BlindnessEffect(MobEffectCategory category) {
        super(category);
    }

    @Override
    public PowerType getPowerType() {
        return PowerType.ACTIVE;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // The parent's result is ignored; this method returns true on both paths, so the effect is
        // never removed from here.
        super.applyEffectTick(entity, amplifier);
        if (arePowersSuppressed(entity)) return true;

        return true;
    }
}
