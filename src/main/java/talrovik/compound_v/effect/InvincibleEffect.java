package talrovik.compound_v.effect;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * Marker effect for invincibility; it has no behaviour of its own.
 */
public class InvincibleEffect extends CompoundVEffect {

    /**
     * Nothing is overridden; all behaviour comes from CompoundVEffect.
     */
    public InvincibleEffect(MobEffectCategory category) {
        super(category);
    }

}
