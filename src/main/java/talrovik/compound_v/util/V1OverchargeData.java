package talrovik.compound_v.util;

import net.minecraft.world.entity.player.Player;

/**
 * V1 overcharge of a player, kept in the player's persistent data as a speed multiplier; a player
 * without a positive strength has no overcharge.
 */
public class V1OverchargeData {
    private static final String DATA_KEY = "compound_v_v1_overcharge";

    public static boolean hasOvercharge(Player player) {
        return getStrength(player) > 0.0;
    }

    public static double getStrength(Player player) {
        return player.getPersistentData().getDouble(DATA_KEY);
    }
}
