/*
 * A beneficial status effect that, in server levels, periodically sprays pale cyan dust particles
 * around the affected entity.
 */
package talrovik.compound_v.effect;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class ConstructSkinPowerEffect extends CompoundVEffect {
    private static final DustParticleOptions SKIN_SPARK =
            new DustParticleOptions(new Vector3f(0.68f, 0.86f, 0.88f), 0.9f);

    public ConstructSkinPowerEffect() {
        super(MobEffectCategory.BENEFICIAL);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Runs whenever the remaining duration is a multiple of 55, such as 110, 55 and 0.
        return duration % 55 == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity.level() instanceof ServerLevel serverLevel) {
            Vec3 pos = entity.position().add(0.0, entity.getBbHeight() * 0.60, 0.0);
            // Sends 2 plus the amplifier particles (amplifier 1 gives 3) at 60% of the entity's
            // height, spread 0.22 sideways and 0.36 vertically.
            serverLevel.sendParticles(SKIN_SPARK, pos.x, pos.y, pos.z, 2 + amplifier, 0.22, 0.36, 0.22, 0.0);
        }
        return true;
    }
}
