/*
 * Sends two particle bursts from around the entity's upper body, sized by amplifier, once every 40
 * ticks of remaining duration; the particles are sent only in a server level, and the tick always
 * keeps the effect active.
 */
package talrovik.compound_v.effect;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class BloodControlPowerEffect extends CompoundVEffect {

    /**
     * The dust colour and size are fixed, so one shared instance serves every entity and every
     * tick.
     */
    private static final DustParticleOptions BLOOD_DUST =
            new DustParticleOptions(new Vector3f(0.58f, 0.01f, 0.03f), 1.15f);

    public BloodControlPowerEffect() {
        super(MobEffectCategory.BENEFICIAL);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // This tests the remaining duration, so an effect applied for 200 ticks fires when 200,
        // 160, 120, 80 and 40 ticks remain.
        return duration % 40 == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity.level() instanceof ServerLevel serverLevel) {
            // Both bursts centre at 55% of the hitbox height; amplifier 1 gives 7 dust particles
            // and 3 lava drips.
            Vec3 pos = entity.position().add(0, entity.getBbHeight() * 0.55, 0);
            serverLevel.sendParticles(BLOOD_DUST, pos.x, pos.y, pos.z,
                    5 + amplifier * 2, 0.28, 0.38, 0.28, 0.01);
            serverLevel.sendParticles(ParticleTypes.FALLING_LAVA, pos.x, pos.y + 0.1, pos.z,
                    2 + amplifier, 0.22, 0.28, 0.22, 0);
        }
        return true;
    }
}
