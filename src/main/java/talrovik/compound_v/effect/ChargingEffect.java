/*
 * Defines a mob effect with a fixed colour and a category chosen by the caller; its tick does
 * nothing except return true, which keeps the effect active.
 */
package talrovik.compound_v.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class ChargingEffect extends MobEffect {
    public ChargingEffect(MobEffectCategory pCategory) {
        super(pCategory, 0x14589A);
    }

    @Override
    public boolean applyEffectTick(LivingEntity pLivingEntity, int pAmplifier) {
        return true;
    }
}
