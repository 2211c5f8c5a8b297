/*
 * MobEffect subclass whose protected constructor passes category and color straight through,
 * adding no behaviour of its own.
 */
package talrovik.compound_v.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SimpleStatusEffect extends MobEffect {
    protected SimpleStatusEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
