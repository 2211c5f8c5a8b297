package talrovik.compound_v.effect;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * Speedster power. The speed tier (1-5) picked with the speed-control key is kept per player UUID.
 */
public class SpeedsterEffect extends CompoundVEffect {
    private static final Map<UUID, Integer> SPEED_TIERS = new ConcurrentHashMap<>();

    public SpeedsterEffect(MobEffectCategory category) {
        super(category);
    }

    public static void setSpeedTier(UUID playerId, int tier) {
        SPEED_TIERS.put(playerId, tier);
    }
}
