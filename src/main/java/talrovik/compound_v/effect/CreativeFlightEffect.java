/*
 * Declares a passive Compound V power that takes its category from the caller; its tick only runs
 * the parent's tick logic and keeps the effect active.
 */
package talrovik.compound_v.effect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class CreativeFlightEffect extends CompoundVEffect {
    public CreativeFlightEffect(final MobEffectCategory pCategory) {
        super(pCategory);
    }

    @Override
    public PowerType getPowerType() {
        return PowerType.PASSIVE;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        super.applyEffectTick(entity, amplifier);
        return true;
    }
}
