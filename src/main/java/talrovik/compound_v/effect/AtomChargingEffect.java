/*
 * An active power that sustains the charging effect. Each tick it renews charging for non-players
 * unconditionally, and for players only while they already have charging. This means a player's
 * activate call acts as an on/off switch for what the ticks keep alive. While powers are
 * suppressed, no renewal happens.
 */
package talrovik.compound_v.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import talrovik.compound_v.registry.EffectReg;

public class AtomChargingEffect extends CompoundVEffect {

    public AtomChargingEffect(MobEffectCategory category) {
        super(category);
    }

    @Override
    public PowerType getPowerType() {
        return PowerType.ACTIVE;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        super.applyEffectTick(entity, amplifier);
        if (arePowersSuppressed(entity)) {
            return true; // still ticks without re-applying
        }
        var chargingHolder = BuiltInRegistries.MOB_EFFECT
                .wrapAsHolder(EffectReg.CHARGING.get());
        // Refresh charging while it is active; non-players always get it
        if (entity.hasEffect(chargingHolder) || !(entity instanceof Player)) {
            // Charging is reset to 200 ticks at this effect's amplifier, so its strength follows
            // the amplifier this power was given.
            entity.addEffect(new MobEffectInstance(chargingHolder, 200, amplifier));
        }
        return true;
    }

    @Override
    public void activate(ServerPlayer player, int amplifier, ServerLevel level) {
        super.activate(player, amplifier, level);
        var chargingHolder = BuiltInRegistries.MOB_EFFECT
                .wrapAsHolder(EffectReg.CHARGING.get());
        // Activating again clears charging, and for players this also stops the per-tick renewal
        // until the next activation.
        if (player.hasEffect(chargingHolder)) {
            player.removeEffect(chargingHolder);
        } else {
            player.addEffect(new MobEffectInstance(chargingHolder, 200, amplifier));
        }
    }
}
