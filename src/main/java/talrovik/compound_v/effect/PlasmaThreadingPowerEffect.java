/*
 * A beneficial status effect that only inherits CompoundVEffect's behaviour and adds none of its
 * own.
 */
package talrovik.compound_v.effect;

import net.minecraft.world.effect.MobEffectCategory;

public class PlasmaThreadingPowerEffect extends CompoundVEffect {

    public PlasmaThreadingPowerEffect() {
        super(MobEffectCategory.BENEFICIAL);
    }
}
