/*
 * Registers the mod's mob effects in the vanilla MOB_EFFECT registry through one DeferredRegister.
 * Powers with behaviour of their own are built from their own classes. The rest come from power(),
 * which gives a bare CompoundVEffect, so those powers differ only by registry id. Most are built
 * BENEFICIAL; the two negative effects are HARMFUL, and the constructor-reference entries pick
 * their own category.
 */
package talrovik.compound_v.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import talrovik.compound_v.effect.AtomChargingEffect;
import talrovik.compound_v.effect.ChargingEffect;
import talrovik.compound_v.effect.ChestBlastEffect;
import talrovik.compound_v.effect.CommunityPowerEffect;
import talrovik.compound_v.effect.CompoundVEffect;
import talrovik.compound_v.effect.ConstructSkinPowerEffect;
import talrovik.compound_v.effect.ControlledMagnetismEffect;
import talrovik.compound_v.effect.CreativeFlightEffect;
import talrovik.compound_v.effect.DeepEffect;
import talrovik.compound_v.effect.HydrokinesisEffect;
import talrovik.compound_v.effect.InvincibleEffect;
import talrovik.compound_v.effect.LaserEyesEffect;
import talrovik.compound_v.effect.MimicEffect;
import talrovik.compound_v.effect.PlasmaThreadingPowerEffect;
import talrovik.compound_v.effect.ProjectileImmunityEffect;
import talrovik.compound_v.effect.SpeedsterEffect;
import talrovik.compound_v.effect.ThermalOverloadPowerEffect;
import talrovik.compound_v.effect.negative.BlindnessEffect;
import talrovik.compound_v.effect.negative.NeuralDecayEffect;

/**
 * The Compound V powers. Each holder is both a Holder (for hasEffect) and a Supplier (for the DNA
 * research categories), and resolves once EFFECTS is registered on the mod bus.
 */
public class EffectReg {
    /**
     * Ids get the compound_v namespace, so BERSERKER is registered as compound_v:berserker.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "compound_v");

    /**
     * Each supplier runs once, when the registry event fires, so each id gets exactly one effect
     * instance; nothing is constructed while this class loads.
     */
    public static final DeferredHolder<MobEffect, MobEffect> ATOM_CHARGING = EFFECTS.register("atom_charging", () -> new AtomChargingEffect(MobEffectCategory.BENEFICIAL));
    /**
     * EffectReg::power builds a new CompoundVEffect for each id, so BERSERKER, DENSITY and the
     * other power() entries are separate objects of the same class. Code must tell them apart by
     * holder or id, not by instanceof.
     */
    public static final DeferredHolder<MobEffect, MobEffect> BERSERKER = EFFECTS.register("berserker", EffectReg::power);
    public static final DeferredHolder<MobEffect, MobEffect> CHARGING = EFFECTS.register("charging", () -> new ChargingEffect(MobEffectCategory.BENEFICIAL));
    public static final DeferredHolder<MobEffect, MobEffect> CHEST_BLAST = EFFECTS.register("chest_blast", () -> new ChestBlastEffect(MobEffectCategory.BENEFICIAL));
    /**
     * The polarity map lives in a static field of ControlledMagnetismEffect, not on this instance.
     */
    public static final DeferredHolder<MobEffect, MobEffect> CONTROLLED_MAGNETISM = EFFECTS.register("controlled_magnetism", () -> new ControlledMagnetismEffect(MobEffectCategory.BENEFICIAL));
    public static final DeferredHolder<MobEffect, MobEffect> CREATIVE_FLIGHT = EFFECTS.register("creative_flight", () -> new CreativeFlightEffect(MobEffectCategory.BENEFICIAL));
    public static final DeferredHolder<MobEffect, MobEffect> DEEP = EFFECTS.register("deep", () -> new DeepEffect(MobEffectCategory.BENEFICIAL));
    public static final DeferredHolder<MobEffect, MobEffect> DENSITY = EFFECTS.register("density", EffectReg::power);
    public static final DeferredHolder<MobEffect, MobEffect> ENHANCED_REGEN = EFFECTS.register("enhanced_regen", EffectReg::power);
    public static final DeferredHolder<MobEffect, MobEffect> ENLARGE = EFFECTS.register("enlarge", EffectReg::power);
    public static final DeferredHolder<MobEffect, MobEffect> EXPLOSIVE = EFFECTS.register("explosive", EffectReg::power);
    public static final DeferredHolder<MobEffect, MobEffect> HEAD_POP = EFFECTS.register("head_pop", EffectReg::power);
    public static final DeferredHolder<MobEffect, MobEffect> HEALING = EFFECTS.register("healing", EffectReg::power);
    public static final DeferredHolder<MobEffect, MobEffect> HYDROKINESIS = EFFECTS.register("hydrokinesis", () -> new HydrokinesisEffect(MobEffectCategory.BENEFICIAL));
    public static final DeferredHolder<MobEffect, MobEffect> INVINCIBLE = EFFECTS.register("invincible", () -> new InvincibleEffect(MobEffectCategory.BENEFICIAL));
    public static final DeferredHolder<MobEffect, MobEffect> INVISIBILITY = EFFECTS.register("invisibility", EffectReg::power);
    /**
     * Both laser ids use LaserEyesEffect, whose concentration map is static, so a player's chosen
     * concentration applies to the basic and advanced effect alike.
     */
    public static final DeferredHolder<MobEffect, MobEffect> LASER_EYES_ADVANCED = EFFECTS.register("laser_eyes_advanced", () -> new LaserEyesEffect(MobEffectCategory.BENEFICIAL));
    public static final DeferredHolder<MobEffect, MobEffect> LASER_EYES_BASIC = EFFECTS.register("laser_eyes_basic", () -> new LaserEyesEffect(MobEffectCategory.BENEFICIAL));
    public static final DeferredHolder<MobEffect, MobEffect> LEAP = EFFECTS.register("leap", EffectReg::power);
    /**
     * compound_v:levitation is a different effect from minecraft:levitation; vanilla checks for
     * the latter will not see it.
     */
    public static final DeferredHolder<MobEffect, MobEffect> LEVITATION = EFFECTS.register("levitation", EffectReg::power);
    public static final DeferredHolder<MobEffect, MobEffect> MIMIC = EFFECTS.register("mimic", () -> new MimicEffect(MobEffectCategory.BENEFICIAL));
    public static final DeferredHolder<MobEffect, MobEffect> NIGHT_VISION = EFFECTS.register("night_vision", EffectReg::power);
    public static final DeferredHolder<MobEffect, MobEffect> PETRIFYING_GAZE = EFFECTS.register("petrifying_gaze", EffectReg::power);
    public static final DeferredHolder<MobEffect, MobEffect> POWER_ABSORPTION = EFFECTS.register("power_absorption", EffectReg::power);
    public static final DeferredHolder<MobEffect, MobEffect> PROJECTILE_IMMUNITY = EFFECTS.register("projectile_immunity", () -> new ProjectileImmunityEffect(MobEffectCategory.BENEFICIAL));
    public static final DeferredHolder<MobEffect, MobEffect> SHRINK = EFFECTS.register("shrink", EffectReg::power);
    public static final DeferredHolder<MobEffect, MobEffect> SONIC_SCREAM = EFFECTS.register("sonic_scream", EffectReg::power);
    public static final DeferredHolder<MobEffect, MobEffect> SPEEDSTER = EFFECTS.register("speedster", () -> new SpeedsterEffect(MobEffectCategory.BENEFICIAL));
    public static final DeferredHolder<MobEffect, MobEffect> SPIDER = EFFECTS.register("spider", EffectReg::power);
    public static final DeferredHolder<MobEffect, MobEffect> STAR_POWER = EFFECTS.register("star_power", EffectReg::power);
    public static final DeferredHolder<MobEffect, MobEffect> STORMFRONT = EFFECTS.register("stormfront", EffectReg::power);
    public static final DeferredHolder<MobEffect, MobEffect> TELEPORT = EFFECTS.register("teleport", EffectReg::power);

    // Effects with their own classes, each under an id named after its class.
    public static final DeferredHolder<MobEffect, MobEffect> CONSTRUCT_SKIN = EFFECTS.register("construct_skin", ConstructSkinPowerEffect::new);
    /**
     * These constructor references take no argument, so each class sets its own category instead
     * of receiving BENEFICIAL here.
     */
    public static final DeferredHolder<MobEffect, MobEffect> COMMUNITY = EFFECTS.register("community", CommunityPowerEffect::new);
    public static final DeferredHolder<MobEffect, MobEffect> PLASMA_THREADING = EFFECTS.register("plasma_threading", PlasmaThreadingPowerEffect::new);
    public static final DeferredHolder<MobEffect, MobEffect> THERMAL_OVERLOAD = EFFECTS.register("thermal_overload", ThermalOverloadPowerEffect::new);
    /**
     * compound_v:blindness is separate from minecraft:blindness and, like NEURAL_DECAY, is
     * HARMFUL, unlike the powers above.
     */
    public static final DeferredHolder<MobEffect, MobEffect> BLINDNESS = EFFECTS.register("blindness", () -> new BlindnessEffect(MobEffectCategory.HARMFUL));
    public static final DeferredHolder<MobEffect, MobEffect> NEURAL_DECAY = EFFECTS.register("neural_decay", () -> new NeuralDecayEffect(MobEffectCategory.HARMFUL));

    /**
     * A power with no behaviour of its own in this mod's files.
     */
    private static MobEffect power() {
        // Returns a new object on every call. With no overrides, getPowerType reports PASSIVE and
        // the three activate hooks do nothing, while applyEffectTick still runs every tick and
        // returns true.
        return new CompoundVEffect(MobEffectCategory.BENEFICIAL);
    }
}
