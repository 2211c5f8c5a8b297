/*
 * Stores each player's laser concentration in one static map and maps a concentration to its
 * display name. Both laser effects registered in EffectReg use this class, so they share that map;
 * the cap is one fixed constant.
 */
package talrovik.compound_v.effect;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Laser Eyes power, basic and advanced. The beam concentration (1-5) picked with the
 * speed-control key is kept per player UUID.
 */
public class LaserEyesEffect extends CompoundVEffect {
    public static final int MAX_CONCENTRATION = 5;
    private static final String[] CONCENTRATION_NAMES = {"Pinpoint", "Narrow", "Standard", "Wide", "Maximum", "Rage"};
    /**
     * Static, so the basic and advanced instances share one entry per player; a later put replaces
     * the earlier value.
     */
    private static final Map<UUID, Integer> CONCENTRATION = new ConcurrentHashMap<>();

    public LaserEyesEffect(MobEffectCategory category) {
        super(category);
    }

    public static int getMaxConcentration(ServerPlayer player) {
        return MAX_CONCENTRATION;
    }

    public static void setConcentration(UUID playerId, int concentration) {
        CONCENTRATION.put(playerId, concentration);
    }

    public static String getConcentrationName(int concentration) {
        // One-based: 1 gives Pinpoint and 5 gives Maximum; 0 or less throws
        // ArrayIndexOutOfBoundsException.
        return CONCENTRATION_NAMES[concentration - 1];
    }
}
