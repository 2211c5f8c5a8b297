/*
 * Effect type on CompoundVEffect that only passes its category through.
 */
package talrovik.compound_v.effect;

import net.minecraft.world.effect.MobEffectCategory;

public class ProjectileImmunityEffect extends CompoundVEffect {
    public ProjectileImmunityEffect(MobEffectCategory category) {
        super(category);
    }
}
