/*
 * Holds an entity in place as a harmful effect: every 10 ticks of remaining duration it damps the
 * entity's velocity, adds a small lift and may deal magic damage, and in a server level it sends
 * dust and snowflake particles around the body.
 */
package talrovik.compound_v.effect;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class BloodGrippedEffect extends SimpleStatusEffect {

    private static final DustParticleOptions BLOOD_DUST =
            new DustParticleOptions(new Vector3f(0.72f, 0.0f, 0.02f), 1.35f);

    protected BloodGrippedEffect() {
        super(MobEffectCategory.HARMFUL, 0x8F0610);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % 10 == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // This keeps 35% of the current velocity and adds 0.12 upward, so a target falling at -1.0
        // y ends at -0.23 y and loses 65% of its horizontal speed on each call.
        entity.setDeltaMovement(entity.getDeltaMovement().scale(0.35).add(0.0, 0.12, 0.0));
        // This flags the velocity change so that movement sync picks up the overwritten motion.
        entity.hasImpulse = true;

        // Damage lands on every other one of these 10-tick calls, the one whose tickCount falls in
        // the first half of a 20-tick span. For example, amplifier 2 deals 2.5 + 2.5 = 5.0.
        if (entity.tickCount % 20 < 10) {
            // Damage rises by 1.25 per amplifier level, so amplifier 0 deals 2.5.
            entity.hurt(entity.damageSources().magic(), 2.5f + amplifier * 1.25f);
        }

        if (entity.level() instanceof ServerLevel serverLevel) {
            Vec3 pos = entity.position().add(0, entity.getBbHeight() * 0.55, 0);
            // Amplifier 1 sends 13 dust particles; the two snowflakes sit 0.12 above the dust
            // centre regardless of amplifier.
            serverLevel.sendParticles(BLOOD_DUST, pos.x, pos.y, pos.z,
                    10 + amplifier * 3, 0.22, 0.34, 0.22, 0.015);
            serverLevel.sendParticles(ParticleTypes.SNOWFLAKE, pos.x, pos.y + 0.12, pos.z,
                    2, 0.18, 0.18, 0.18, 0);
        }
        // Returning true keeps the effect active until its duration runs out.
        return true;
    }
}
