/*
 * Builds the mod's common config as a single ModConfigSpec with sections for client, gameplay,
 * powers, v1 and failures. Some values are also mirrored into plain static fields that sync()
 * refreshes; every other value has no cached copy and must be read through its get(). save() only
 * persists the spec. The two helpers at the end route action-bar messages and ambient sounds, and
 * the sound helper checks a config flag each time it is called.
 */
package talrovik.compound_v;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's settings. The screens and payloads flip the BooleanValues; sync() copies them into the
 * statics the rest of the mod reads, and save() writes the config file.
 */
public class Config {
    /**
     * Every field below uses this one builder. Java runs static initializers top to bottom, so
     * each define lands in whichever section the most recent push opened, and the field order sets
     * the entry order in the file.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // Client: visual & audio
    public static final ModConfigSpec.BooleanValue SHOW_COMPOUND_V_PARTICLES = BUILDER.push("client").define("showCompoundVParticles", true);
    public static final ModConfigSpec.BooleanValue PLAY_SPEEDSTER_SOUNDS = BUILDER.define("playSpeedsterSounds", true);
    public static final ModConfigSpec.BooleanValue SHOW_POWER_HINT_OVERLAY = BUILDER.define("showPowerHintOverlay", true);
    public static final ModConfigSpec.BooleanValue SHOW_CHEST_BLAST_CHARGE_BAR = BUILDER.define("showChestBlastChargeBar", true);
    public static final ModConfigSpec.BooleanValue SHOW_EFFECT_STATUS_ICONS = BUILDER.define("showEffectStatusIcons", true);
    public static final ModConfigSpec.BooleanValue STAR_POWER_RAINBOW_OVERLAY = BUILDER.define("starPowerRainbowOverlay", true);
    public static final ModConfigSpec.BooleanValue DEEP_FOG_UNDERWATER_VISION = BUILDER.define("deepFogUnderwaterVision", true);
    public static final ModConfigSpec.BooleanValue FLIGHT_BANKING_ANIMATION = BUILDER.define("flightBankingAnimation", true);
    public static final ModConfigSpec.BooleanValue SHOW_DENSITY_RENDER_LAYER = BUILDER.define("showDensityRenderLayer", true);
    public static final ModConfigSpec.BooleanValue SHOW_ACTION_BAR_MESSAGES = BUILDER.define("showActionBarMessages", true);
    public static final ModConfigSpec.BooleanValue PLAY_AMBIENT_POWER_SOUNDS = BUILDER.define("playAmbientPowerSounds", true);
    public static final ModConfigSpec.BooleanValue SHOW_POWER_ACTIVATION_PARTICLES = BUILDER.define("showPowerActivationParticles", true);
    public static final ModConfigSpec.BooleanValue RENDER_STASIS_POD_GLOW = BUILDER.define("renderStasisPodGlow", true);
    public static final ModConfigSpec.BooleanValue PLAY_EXPLOSION_SCREEN_SHAKE = BUILDER.define("playExplosionScreenShake", true);
    public static final ModConfigSpec.BooleanValue SHOW_HEALING_AURA_PARTICLES = BUILDER.define("showHealingAuraParticles", true);
    public static final ModConfigSpec.BooleanValue RENDER_POWER_PARTICLES_ON_SELF = BUILDER.define("renderPowerParticlesOnSelf", true);
    public static final ModConfigSpec.BooleanValue LASER_EYES_REWORK = BUILDER.define("laserEyesRework", true);

    // Gameplay
    public static final ModConfigSpec.BooleanValue ALLOW_COMPOUND_V_TWEAKS_LAB_EQUIPMENT = BUILDER.pop().push("gameplay").define("allowLabEquipmentCrafting", true);
    /**
     * Players, temporary V and mobs each have their own multi-power switch, and all three default
     * to off.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_MULTI_POWERS = BUILDER.define("enableMultiPowers", false);
    public static final ModConfigSpec.BooleanValue TEMP_V_ENABLE_MULTI_POWERS = BUILDER.define("tempVEnableMultiPowers", false);
    public static final ModConfigSpec.BooleanValue MOB_ENABLE_MULTI_POWERS = BUILDER.define("mobEnableMultiPowers", false);
    public static final ModConfigSpec.BooleanValue PERSIST_POWERS_ON_DEATH = BUILDER.define("persistPowersOnDeath", false);
    public static final ModConfigSpec.BooleanValue SPEEDSTER_SPEED_ATTACK = BUILDER.define("speedsterSpeedAttack", true);
    public static final ModConfigSpec.BooleanValue EXPLOSIVE_PLAYER_BLOCK_DAMAGE = BUILDER.define("explosivePlayerBlockDamage", true);
    public static final ModConfigSpec.BooleanValue EXPLOSIVE_MOB_BLOCK_DAMAGE = BUILDER.define("explosiveMobBlockDamage", false);
    public static final ModConfigSpec.BooleanValue PETRIFYING_GAZE_AFFECTS_PLAYERS = BUILDER.define("petrifyingGazeAffectsPlayers", true);
    public static final ModConfigSpec.BooleanValue STAR_POWER_UNLIMITED = BUILDER.define("starPowerUnlimited", false);
    public static final ModConfigSpec.BooleanValue STORMFRONT_IN_REGULAR_POOL = BUILDER.define("stormfrontInRegularPool", false);
    public static final ModConfigSpec.BooleanValue CHEST_BLAST_IN_REGULAR_POOL = BUILDER.define("chestBlastInRegularPool", false);
    public static final ModConfigSpec.BooleanValue CHEST_BLAST_STRIPS_POWERS = BUILDER.define("chestBlastStripsPowers", true);
    public static final ModConfigSpec.BooleanValue CHEST_BLAST_BLOCKED_BY_WALLS = BUILDER.define("chestBlastBlockedByWalls", true);
    public static final ModConfigSpec.BooleanValue CHEST_BLAST_SHIELD_BLOCKS_STRIP = BUILDER.define("chestBlastShieldBlocksStrip", true);
    public static final ModConfigSpec.BooleanValue MOB_CHEST_BLAST_STRIPS_POWERS = BUILDER.define("mobChestBlastStripsPowers", false);
    /**
     * defineInRange attaches bounds to the value; a number in the file outside them, such as 0
     * here against the minimum of 1, fails validation and is corrected when the config loads.
     */
    public static final ModConfigSpec.IntValue CHEST_BLAST_CHARGE_TIME = BUILDER.defineInRange("chestBlastChargeTime", 60, 1, 1200);
    public static final ModConfigSpec.IntValue CHEST_BLAST_DURATION = BUILDER.defineInRange("chestBlastDuration", 40, 1, 1200);
    /**
     * Of the three chest blast timings, only the cooldown may be 0; charge time and duration both
     * start at 1.
     */
    public static final ModConfigSpec.IntValue CHEST_BLAST_COOLDOWN = BUILDER.defineInRange("chestBlastCooldown", 100, 0, 12000);
    public static final ModConfigSpec.DoubleValue CHEST_BLAST_RANGE = BUILDER.defineInRange("chestBlastRange", 16.0, 1.0, 64.0);
    public static final ModConfigSpec.DoubleValue CHEST_BLAST_BURST_DAMAGE = BUILDER.defineInRange("chestBlastBurstDamage", 8.0, 0.0, 1000.0);
    public static final ModConfigSpec.DoubleValue CHEST_BLAST_BEAM_DAMAGE = BUILDER.defineInRange("chestBlastBeamDamage", 2.0, 0.0, 1000.0);
    /**
     * This is a fraction from 0.0 to 1.0, so the default of 0.05 means 5 percent.
     */
    public static final ModConfigSpec.DoubleValue CHEST_BLAST_BLOCK_BREAK_CHANCE = BUILDER.defineInRange("chestBlastBlockBreakChance", 0.05, 0.0, 1.0);
    public static final ModConfigSpec.IntValue TEMP_V_DURATION = BUILDER.defineInRange("tempVDuration", 6000, 1, 1728000);

    // Gameplay: powers
    public static final ModConfigSpec.BooleanValue ENABLE_SPEEDSTER = BUILDER.pop().push("powers").define("enableSpeedster", true);
    public static final ModConfigSpec.BooleanValue ENABLE_DEEP = BUILDER.define("enableDeep", true);
    public static final ModConfigSpec.BooleanValue ENABLE_TELEPORT = BUILDER.define("enableTeleport", true);
    public static final ModConfigSpec.BooleanValue ENABLE_ATOM_CHARGING = BUILDER.define("enableAtomCharging", true);
    public static final ModConfigSpec.BooleanValue ENABLE_INVISIBILITY = BUILDER.define("enableInvisibility", true);
    public static final ModConfigSpec.BooleanValue ENABLE_NIGHT_VISION = BUILDER.define("enableNightVision", true);
    public static final ModConfigSpec.BooleanValue ENABLE_LEVITATION = BUILDER.define("enableLevitation", true);
    public static final ModConfigSpec.BooleanValue ENABLE_INVINCIBLE = BUILDER.define("enableInvincible", true);
    public static final ModConfigSpec.BooleanValue ENABLE_CREATIVE_FLIGHT = BUILDER.define("enableCreativeFlight", true);
    public static final ModConfigSpec.BooleanValue ENABLE_LASER_EYES_BASIC = BUILDER.define("enableLaserEyesBasic", true);
    public static final ModConfigSpec.BooleanValue ENABLE_LASER_EYES_ADVANCED = BUILDER.define("enableLaserEyesAdvanced", true);
    public static final ModConfigSpec.BooleanValue ENABLE_POWER_ABSORPTION = BUILDER.define("enablePowerAbsorption", true);
    public static final ModConfigSpec.BooleanValue ENABLE_SONIC_SCREAM = BUILDER.define("enableSonicScream", true);
    public static final ModConfigSpec.BooleanValue ENABLE_HEAD_POP = BUILDER.define("enableHeadPop", true);
    public static final ModConfigSpec.BooleanValue ENABLE_ENHANCED_REGEN = BUILDER.define("enableEnhancedRegen", true);
    public static final ModConfigSpec.BooleanValue ENABLE_DENSITY = BUILDER.define("enableDensity", true);
    public static final ModConfigSpec.BooleanValue ENABLE_CONTROLLED_MAGNETISM = BUILDER.define("enableControlledMagnetism", true);
    public static final ModConfigSpec.BooleanValue ENABLE_BERSERKER = BUILDER.define("enableBerserker", true);
    public static final ModConfigSpec.BooleanValue ENABLE_PROJECTILE_IMMUNITY = BUILDER.define("enableProjectileImmunity", true);
    public static final ModConfigSpec.BooleanValue ENABLE_STAR_POWER = BUILDER.define("enableStarPower", true);
    public static final ModConfigSpec.BooleanValue ENABLE_CHEST_BLAST = BUILDER.define("enableChestBlast", true);
    public static final ModConfigSpec.BooleanValue ENABLE_LEAP = BUILDER.define("enableLeap", true);
    public static final ModConfigSpec.BooleanValue ENABLE_EXPLOSIVE = BUILDER.define("enableExplosive", true);
    public static final ModConfigSpec.BooleanValue ENABLE_HEALING = BUILDER.define("enableHealing", true);
    public static final ModConfigSpec.BooleanValue ENABLE_MIMIC = BUILDER.define("enableMimic", true);
    public static final ModConfigSpec.BooleanValue ENABLE_PETRIFYING_GAZE = BUILDER.define("enablePetrifyingGaze", true);
    public static final ModConfigSpec.BooleanValue ENABLE_STORMFRONT = BUILDER.define("enableStormfront", true);
    public static final ModConfigSpec.BooleanValue ENABLE_SHRINK = BUILDER.define("enableShrink", true);
    public static final ModConfigSpec.BooleanValue ENABLE_ENLARGE = BUILDER.define("enableEnlarge", true);

    // Gameplay: V1 powers
    public static final ModConfigSpec.BooleanValue ENABLE_V1_SPEEDSTER = BUILDER.pop().push("v1").define("enableV1Speedster", true);
    public static final ModConfigSpec.BooleanValue ENABLE_V1_LASER_EYES_ADVANCED = BUILDER.define("enableV1LaserEyesAdvanced", true);
    public static final ModConfigSpec.BooleanValue ENABLE_V1_HEAD_POP = BUILDER.define("enableV1HeadPop", true);
    public static final ModConfigSpec.BooleanValue ENABLE_V1_CREATIVE_FLIGHT = BUILDER.define("enableV1CreativeFlight", true);
    public static final ModConfigSpec.BooleanValue ENABLE_V1_TELEPORT = BUILDER.define("enableV1Teleport", true);
    public static final ModConfigSpec.BooleanValue ENABLE_V1_ENLARGE = BUILDER.define("enableV1Enlarge", true);
    public static final ModConfigSpec.BooleanValue ENABLE_V1_INVINCIBLE = BUILDER.define("enableV1Invincible", true);
    public static final ModConfigSpec.BooleanValue ENABLE_V1_STAR_POWER = BUILDER.define("enableV1StarPower", true);
    public static final ModConfigSpec.BooleanValue ENABLE_V1_CHEST_BLAST = BUILDER.define("enableV1ChestBlast", true);
    public static final ModConfigSpec.BooleanValue ENABLE_V1_STORMFRONT = BUILDER.define("enableV1Stormfront", true);

    // Gameplay: failure effects
    public static final ModConfigSpec.BooleanValue ENABLE_FAILURE_SLOWNESS = BUILDER.pop().push("failures").define("enableFailureSlowness", true);
    public static final ModConfigSpec.BooleanValue ENABLE_FAILURE_FLOATING = BUILDER.define("enableFailureFloating", true);
    public static final ModConfigSpec.BooleanValue ENABLE_FAILURE_UNCONTROLLED_TELEPORT = BUILDER.define("enableFailureUncontrolledTeleport", true);
    public static final ModConfigSpec.BooleanValue ENABLE_FAILURE_MAGNETISM = BUILDER.define("enableFailureMagnetism", true);
    public static final ModConfigSpec.BooleanValue ENABLE_NEURAL_DECAY = BUILDER.define("enableNeuralDecay", true);
    public static final ModConfigSpec.BooleanValue ENABLE_NOIR_VISIONS = BUILDER.define("enableNoirVisions", true);
    public static final ModConfigSpec.BooleanValue ENABLE_FIRECRACKER = BUILDER.define("enableFirecracker", true);
    public static final ModConfigSpec.BooleanValue ENABLE_NARCOLEPSY = BUILDER.define("enableNarcolepsy", true);
    public static final ModConfigSpec.BooleanValue ENABLE_SILK_WEAVER = BUILDER.define("enableSilkWeaver", true);

    /**
     * SPEC must stay below every define, because build() only sees values defined before it runs;
     * the final pop() closes failures so pushes and pops are balanced.
     */
    public static final ModConfigSpec SPEC = BUILDER.pop().build();

    // Cached values the mod reads; sync() refreshes them.
    public static boolean laserEyesRework;
    public static boolean showActionBarMessages;
    public static boolean showChestBlastChargeBar;
    public static boolean showPowerHintOverlay;
    public static boolean showEffectStatusIcons;
    public static boolean deepFogUnderwaterVision;
    public static boolean flightBankingAnimation;
    public static boolean playExplosionScreenShake;
    public static boolean renderStasisPodGlow;
    public static boolean allowCompoundVTweaksLabEquipment;
    public static int tempVDuration;
    public static int chestBlastChargeTime;
    public static int chestBlastDuration;
    public static int chestBlastCooldown;
    public static double chestBlastRange;
    public static double chestBlastBurstDamage;
    public static double chestBlastBeamDamage;
    public static double chestBlastBlockBreakChance;
    public static boolean chestBlastStripsPowers;
    /**
     * This field has no spec entry and sync() never assigns it, so it stays false unless some
     * other code sets it.
     */
    public static boolean chestBlastStripsInvincible = false;
    public static boolean chestBlastShieldBlocksStrip;
    public static boolean chestBlastBlockedByWalls;

    /**
     * Copies each listed spec value into its cached field. Changing a spec value through set() is
     * invisible to readers of the cached copy until this method runs again, and any flag not
     * listed here has no cached copy at all.
     */
    public static void sync() {
        laserEyesRework = LASER_EYES_REWORK.get();
        showActionBarMessages = SHOW_ACTION_BAR_MESSAGES.get();
        showChestBlastChargeBar = SHOW_CHEST_BLAST_CHARGE_BAR.get();
        showPowerHintOverlay = SHOW_POWER_HINT_OVERLAY.get();
        showEffectStatusIcons = SHOW_EFFECT_STATUS_ICONS.get();
        deepFogUnderwaterVision = DEEP_FOG_UNDERWATER_VISION.get();
        flightBankingAnimation = FLIGHT_BANKING_ANIMATION.get();
        playExplosionScreenShake = PLAY_EXPLOSION_SCREEN_SHAKE.get();
        renderStasisPodGlow = RENDER_STASIS_POD_GLOW.get();
        allowCompoundVTweaksLabEquipment = ALLOW_COMPOUND_V_TWEAKS_LAB_EQUIPMENT.get();
        tempVDuration = TEMP_V_DURATION.get();
        chestBlastChargeTime = CHEST_BLAST_CHARGE_TIME.get();
        chestBlastDuration = CHEST_BLAST_DURATION.get();
        chestBlastCooldown = CHEST_BLAST_COOLDOWN.get();
        chestBlastRange = CHEST_BLAST_RANGE.get();
        chestBlastBurstDamage = CHEST_BLAST_BURST_DAMAGE.get();
        chestBlastBeamDamage = CHEST_BLAST_BEAM_DAMAGE.get();
        chestBlastBlockBreakChance = CHEST_BLAST_BLOCK_BREAK_CHANCE.get();
        chestBlastStripsPowers = CHEST_BLAST_STRIPS_POWERS.get();
        chestBlastShieldBlocksStrip = CHEST_BLAST_SHIELD_BLOCKS_STRIP.get();
        chestBlastBlockedByWalls = CHEST_BLAST_BLOCKED_BY_WALLS.get();
    }

    /**
     * Writes only the file. The listener in CompoundV reacts to Loading alone, so a caller that
     * sets a value and saves must also call sync() for readers of the cached statics to see the
     * change.
     */
    public static void save() {
        SPEC.save();
    }

    /** Shows a message on the player's action bar. */
    public static void actionBarMessage(Player player, Component message) {
        // The showActionBarMessages setting is not checked here; the true argument chooses the
        // action bar over chat.
        player.displayClientMessage(message, true);
    }

    /**
     * Reads PLAY_AMBIENT_POWER_SOUNDS live through get() on every call, since that flag has no
     * cached copy.
     */
    public static void playAmbientSound(Level level, double x, double y, double z, SoundEvent sound,
                                        SoundSource source, float volume, float pitch) {
        // On the server, the null player means no nearby player is left out of the sound
        // broadcast.
        if (PLAY_AMBIENT_POWER_SOUNDS.get()) level.playSound(null, x, y, z, sound, source, volume, pitch);
    }
}
