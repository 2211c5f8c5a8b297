package talrovik.compound_v.client;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores active Wide Blast visual effects for each entity.
 * Uses entity ID to track which entities have an active blast.
 */
public class WideBlastClientData {
    /**
     * Mutable: tick() lowers ticksRemaining in place on the stored instance.
     */
    public static class BlastInfo {
        public double hitX, hitY, hitZ;
        public float radius;
        public int ticksRemaining;
        
        public BlastInfo(double hitX, double hitY, double hitZ, float radius) {
            this.hitX = hitX;
            this.hitY = hitY;
            this.hitZ = hitZ;
            this.radius = radius;
            // tick() decrements before checking, so the blast is removed on the third tick() call
            // (3→2→1→0).
            this.ticksRemaining = 3; // Stays active for 3 ticks
        }
    }

    /**
     * Keyed by entity ID, so one blast per entity. A new blast replaces the old one and restarts
     * its timer.
     */
    private static final Map<Integer, BlastInfo> activeBlasts = new ConcurrentHashMap<>();

    /**
     * Sets a blast as active for an entity.
     */
    public static void setBlastActive(int entityId, double hitX, double hitY, double hitZ, float radius) {
        activeBlasts.put(entityId, new BlastInfo(hitX, hitY, hitZ, radius));
    }

    /**
     * Returns a read-only view of the active blasts, keyed by entity ID.
     */
    public static Map<Integer, BlastInfo> getActiveBlasts() {
        // This view stays live as the map changes, and the BlastInfo values remain mutable.
        return Collections.unmodifiableMap(activeBlasts);
    }

    /**
     * Counts down blast timers and removes expired blasts.
     */
    public static void tick() {
        // Decrement and expiry happen in one pass. ConcurrentHashMap lets puts happen during this
        // without ConcurrentModificationException.
        activeBlasts.entrySet().removeIf(entry -> {
            entry.getValue().ticksRemaining--;
            return entry.getValue().ticksRemaining <= 0;
        });
    }

    /**
     * Clears all active blasts.
     */
    public static void clear() {
        activeBlasts.clear();
    }
}
