package talrovik.compound_v.effect;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Mimic power. The effect a player has copied is kept per player UUID.
 */
public class MimicEffect extends CompoundVEffect {
    private static final Map<UUID, MobEffectInstance> COPIED = new ConcurrentHashMap<>();

    public MimicEffect(MobEffectCategory category) {
        super(category);
    }

    /**
     * Null while nothing is copied.
     */
    public static MobEffectInstance getCopiedEffect(ServerPlayer player) {
        return COPIED.get(player.getUUID());
    }
}
