package talrovik.compound_v.effect;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * Controlled Magnetism power. The field's polarity (south pushes, north pulls) is kept per player
 * UUID.
 */
public class ControlledMagnetismEffect extends CompoundVEffect {
    private static final Map<UUID, Boolean> SOUTH_MODE = new ConcurrentHashMap<>();

    public ControlledMagnetismEffect(MobEffectCategory category) {
        super(category);
    }

    public static void setSouthMode(UUID playerId, boolean southMode) {
        SOUTH_MODE.put(playerId, southMode);
    }
}
