package talrovik.compound_v.util;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import talrovik.compound_v.Config;

/**
 * Pairs an effect with a level count and applies it as a hidden effect with no particles, icon or
 * ambient flag.
 */
public class CompoundVEffectGiver {
    public MobEffect mobEffect;
    public int maxAmplifier;

    public CompoundVEffectGiver(MobEffect mobEffect, int levels) {
        this.mobEffect = mobEffect;
        // Stores the highest amplifier, not the count: a giver built with 3 levels keeps 2.
        this.maxAmplifier = levels-1;
    }

    public void apply(LivingEntity entity, boolean permanent) {
        // A duration of -1 means infinite; otherwise the config duration is used. The amplifier is
        // drawn from 0 up to and including the stored value, and is always 0 with one level.
        MobEffectInstance effect = new MobEffectInstance(
            BuiltInRegistries.MOB_EFFECT.wrapAsHolder(this.mobEffect),
            permanent?MobEffectInstance.INFINITE_DURATION:Config.tempVDuration,
            this.maxAmplifier == 0?0:entity.getRandom().nextInt(this.maxAmplifier + 1),
            false,
            false,
            false
        );
        entity.addEffect(effect);
    }
    
    /**
     * Always permanent, using the highest stored amplifier.
     */
    public void applyMaxLevel(LivingEntity entity) {
        MobEffectInstance effect = new MobEffectInstance(
            BuiltInRegistries.MOB_EFFECT.wrapAsHolder(this.mobEffect),
            MobEffectInstance.INFINITE_DURATION,
            this.maxAmplifier,
            false,
            false,
            false
        );
        entity.addEffect(effect);
    }
}
