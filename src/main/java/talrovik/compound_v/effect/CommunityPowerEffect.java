/*
 * A beneficial status effect with no behaviour beyond what CompoundVEffect provides.
 */
package talrovik.compound_v.effect;

import net.minecraft.world.effect.MobEffectCategory;

public class CommunityPowerEffect extends CompoundVEffect {

    public CommunityPowerEffect() {
        super(MobEffectCategory.BENEFICIAL);
    }
}
