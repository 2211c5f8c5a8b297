/*
 * Defines the research categories, each with a stored id, a display name, the marker text written
 * into blood samples, and the effects it covers. byId maps a stored id back to its category and
 * falls back to AERIAL. LASER_EYES_ADVANCED belongs to both AERIAL and OPTIC. UNDEFINED covers no
 * effects, though samples can still be given its marker.
 */
package talrovik.compound_v.tweaks;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;

import talrovik.compound_v.registry.EffectReg;

public enum DnaResearchCategory {
    AERIAL("aerial", "Aerial Transmission", "Aerial", List.of(EffectReg.CREATIVE_FLIGHT, EffectReg.LASER_EYES_ADVANCED, EffectReg.LEAP)),
    OPTIC("optic", "Optic Discharge", "Optic", List.of(EffectReg.LASER_EYES_BASIC, EffectReg.LASER_EYES_ADVANCED)),
    REGENERATIVE("regenerative", "Tissue Recursion", "Regenerative", List.of(EffectReg.ENHANCED_REGEN, EffectReg.HEALING)),
    SPEEDSTER("speedster", "Accelerated Metabolism", "Speedster", List.of(EffectReg.SPEEDSTER)),
    DURABILITY("durability", "Dermal Hardening", "Durability", List.of(EffectReg.INVINCIBLE, EffectReg.PROJECTILE_IMMUNITY, EffectReg.DENSITY)),
    ENERGY("energy", "Radiant Core", "Energy", List.of(EffectReg.CHEST_BLAST, EffectReg.STAR_POWER, EffectReg.POWER_ABSORPTION, EffectReg.EXPLOSIVE, EffectReg.STORMFRONT)),
    NEURAL("neural", "Neural Resonance", "Neural", List.of(EffectReg.TELEPORT, EffectReg.SONIC_SCREAM, EffectReg.PETRIFYING_GAZE, EffectReg.MIMIC)),
    UNDEFINED("undefined", "Undefined", "Undefined", List.of());

    private final String id;
    private final String displayName;
    private final String marker;
    /**
     * Effects are held as suppliers and resolved only when get is called, as
     * DnaPowerTooltip.displayName does.
     */
    private final List<Supplier<MobEffect>> effects;

    DnaResearchCategory(String id, String displayName, String marker, List<Supplier<MobEffect>> effects) {
        this.id = id;
        this.displayName = displayName;
        this.marker = marker;
        this.effects = effects;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public String marker() {
        return marker;
    }

    public List<Supplier<MobEffect>> effects() {
        return effects;
    }

    /**
     * Unknown, empty or null ids all fall through to AERIAL, because equals(null) is false. A bad
     * id therefore never throws.
     */
    public static DnaResearchCategory byId(String id) {
        for (DnaResearchCategory category : values()) {
            if (category.id.equals(id)) return category;
        }
        return AERIAL;
    }
}
