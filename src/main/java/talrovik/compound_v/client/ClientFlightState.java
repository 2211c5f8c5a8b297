/*
 * Holds the client's view of powered flight in static fields: whether it is active, the current
 * mode, and a boost countdown in ticks. Other client code reads and writes these through plain
 * accessors.
 */
package talrovik.compound_v.client;

import talrovik.compound_v.effect.PoweredFlightMode;

public class ClientFlightState {
    private static boolean active = false;
    private static PoweredFlightMode mode = PoweredFlightMode.NORMAL;
    private static int boostRemaining = 0; // ticks

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean value) {
        active = value;
    }

    public static PoweredFlightMode mode() {
        return mode;
    }

    public static void setMode(PoweredFlightMode value) {
        mode = value;
    }

    public static int boostRemaining() {
        return boostRemaining;
    }

    public static void setBoostRemaining(int ticks) {
        boostRemaining = ticks;
    }

    /**
     * The countdown stops at zero and never goes negative.
     */
    public static void tickBoost() {
        if (boostRemaining > 0) boostRemaining--;
    }

}
