/*
 * Two flight modes, each with an id and a display label; next cycles through them and byOrdinal
 * turns a stored index back into a mode.
 */
package talrovik.compound_v.effect;

public enum PoweredFlightMode {
    NORMAL("normal", "Normal"),
    HOVER("hover", "Hover");

    private final String id;
    private final String displayName;

    PoweredFlightMode(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public PoweredFlightMode next() {
        PoweredFlightMode[] modes = values();
        // Wraps around, so HOVER.next() returns NORMAL.
        return modes[(ordinal() + 1) % modes.length];
    }

    public static PoweredFlightMode byOrdinal(int ordinal) {
        PoweredFlightMode[] modes = values();
        // Negative or out-of-range ordinals fall back to NORMAL instead of throwing.
        return ordinal >= 0 && ordinal < modes.length ? modes[ordinal] : NORMAL;
    }
}
