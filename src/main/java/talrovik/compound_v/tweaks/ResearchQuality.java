/*
 * Defines the research qualities, each with a stored id, a display name and a targetChance
 * percentage that DnaData.bias uses as its default. byId maps unknown, empty or null ids to CRUDE.
 */
package talrovik.compound_v.tweaks;

public enum ResearchQuality {
    CRUDE("crude", "Crude", 45),
    STABLE("stable", "Stable", 65),
    REFINED("refined", "Refined", 82),
    PERFECTED("perfected", "Perfected", 95),
    UNSTABLE("unstable", "Unstable", 10);

    private final String id;
    private final String displayName;
    /**
     * Percent value, from UNSTABLE's 10 to PERFECTED's 95. The declaration order is not sorted by
     * this value.
     */
    private final int targetChance;

    ResearchQuality(String id, String displayName, int targetChance) {
        this.id = id;
        this.displayName = displayName;
        this.targetChance = targetChance;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public int targetChance() {
        return targetChance;
    }

    public static ResearchQuality byId(String id) {
        for (ResearchQuality quality : values()) {
            if (quality.id.equals(id)) return quality;
        }
        return CRUDE;
    }
}
