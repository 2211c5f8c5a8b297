package talrovik.compound_v.client;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores the active laser beams for each entity, keyed by entity ID, in the manner of
 * WideBlastClientData.
 */
public class LaserClientData {
    /**
     * Mutable: tick() lowers ticksRemaining in place on the stored instance.
     */
    public static class LaserInfo {
        public double endX, endY, endZ;
        public int ticksRemaining;

        public LaserInfo(double endX, double endY, double endZ, int ticksRemaining) {
            this.endX = endX;
            this.endY = endY;
            this.endZ = endZ;
            this.ticksRemaining = ticksRemaining;
        }
    }

    /**
     * One beam per entity; a new beam replaces the old one and restarts its lifetime.
     */
    private static final Map<Integer, LaserInfo> activeLasers = new ConcurrentHashMap<>();

    public static void setLaserActive(int entityId, double endX, double endY, double endZ, int ticks) {
        activeLasers.put(entityId, new LaserInfo(endX, endY, endZ, ticks));
    }

    /**
     * Returns a read-only view of the active beams, keyed by entity ID.
     */
    public static Map<Integer, LaserInfo> getActiveLasers() {
        return Collections.unmodifiableMap(activeLasers);
    }

    /**
     * Counts down beam lifetimes and removes expired beams.
     */
    public static void tick() {
        activeLasers.entrySet().removeIf(entry -> --entry.getValue().ticksRemaining <= 0);
    }
}
