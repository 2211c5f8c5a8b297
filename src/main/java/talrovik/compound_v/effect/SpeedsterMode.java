/*
 * Five speedster tiers in declaration order, each pairing an acceleration with a speed limit; next
 * cycles through them.
 */
package talrovik.compound_v.effect;

/** Movement progression for the "Speedster" ability. */
public enum SpeedsterMode {
    /**
     * NORMAL has zero acceleration and a 1.0 limit, and each later tier raises both values.
     */
    NORMAL("Normal", 0.0D, 1.0D),
    PRECISION("Precision", 0.018D, 1.28D),
    CRUISE("Cruise", 0.035D, 1.75D),
    BURST("Burst", 0.062D, 2.35D),
    OVERDRIVE("Overdrive", 0.088D, 3.05D);

    private final String displayName;
    private final double acceleration;
    private final double speedLimit;

    SpeedsterMode(String displayName, double acceleration, double speedLimit) {
        this.displayName = displayName;
        this.acceleration = acceleration;
        this.speedLimit = speedLimit;
    }

    public String displayName() {
        return displayName;
    }

    public double acceleration() {
        return acceleration;
    }

    public double speedLimit() {
        return speedLimit;
    }

    public SpeedsterMode next() {
        SpeedsterMode[] values = values();
        // Wraps around, so OVERDRIVE.next() returns NORMAL.
        return values[(ordinal() + 1) % values.length];
    }
}
