package talrovik.compound_v.effect.negative;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Neural Decay — a Compound V debuff that periodically deals magic damage to players. The damage
 * interval shortens at higher levels.
 *
 * <p>Levels:
 * <ul>
 *   <li>I   — damage every 2 minutes.</li>
 *   <li>II  — damage every 60 seconds.</li>
 *   <li>III — damage every 60 seconds.</li>
 * </ul>
 */
public class NeuralDecayEffect extends BadCompoundVEffect {
    /** 30 minutes in ticks. */
    public static final int DURATION_30_MIN = 20 * 60 * 30;

    // Mild periodic chip damage windows (server ticks)
    public static final int DAMAGE_INTERVAL_I = 120 * 20;    // every 2 min
    public static final int DAMAGE_INTERVAL_II = 60 * 20;    // every 60 s
    public static final int DAMAGE_INTERVAL_III = 60 * 20;   // every 60 s
    public static final float DAMAGE_AMOUNT = 1.0F;          // half a heart per window

    public NeuralDecayEffect(MobEffectCategory category) {
        super(category);
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity instanceof ServerPlayer player) {
            int period;
            switch (amplifier) {
                case 0: period = DAMAGE_INTERVAL_I; break;
                case 1: period = DAMAGE_INTERVAL_II; break;
                case 2: period = DAMAGE_INTERVAL_III; break;
                default: period = DAMAGE_INTERVAL_I; break;
            }
            // This is keyed on the player's own tickCount, not on the effect's remaining duration.
            // The first hit can therefore land anywhere within one window after applying, for
            // example up to 2400 ticks (2 min) at level I.
            if (player.tickCount % period == 0) {
                player.hurt(player.damageSources().magic(), DAMAGE_AMOUNT);
            }
        }
        // Returning true keeps the effect active whether or not damage was dealt this tick.
        return true;
    }

    /**
     * Ticks every tick; the damage interval is checked in {@link #applyEffectTick}.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }
}
