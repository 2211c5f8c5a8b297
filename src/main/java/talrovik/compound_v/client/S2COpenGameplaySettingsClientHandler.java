/*
 * Builds and shows the Gameplay Settings screen. It is a CompoundVCategoryScreen titled "Gameplay
 * Settings", with four sections of labeled toggles, and each label is paired with a Config entry.
 * Its parent is a newly created CompoundVConfigScreen. All the work happens in the single static
 * open method, which keeps no state between calls and reads the current screen from the Minecraft
 * client instance. The whole layout is rebuilt on every call, so changes to the lists below show
 * up the next time the screen opens.
 */
package talrovik.compound_v.client;

import java.util.Arrays;

import net.minecraft.client.Minecraft;

import talrovik.compound_v.Config;
import talrovik.compound_v.client.gui.CompoundVCategoryScreen;
import talrovik.compound_v.client.gui.CompoundVConfigScreen;

/**
 * Opens the gameplay settings screen, unless a category screen is already shown.
 */
public class S2COpenGameplaySettingsClientHandler {

    /**
     * Both the guard and the screen construction read Minecraft.getInstance().screen at call time,
     * so the result depends only on what is showing at that moment. If a category screen is
     * showing, nothing changes. Anything else, including no screen at all (null), is replaced by
     * the new category screen.
     */
    public static void open() {
        // The instanceof test matches any CompoundVCategoryScreen, not only a Gameplay one. So
        // when a different category screen is open, it stays and this call does nothing. Without
        // this guard, a repeated call would open a new copy on top and leave the open screen as
        // the parent of a new config screen.
        if (Minecraft.getInstance().screen instanceof CompoundVCategoryScreen) return;

        // Constructor arguments are evaluated before setScreen runs, so the CompoundVConfigScreen
        // gets the screen that was showing beforehand (null if none) as its own parent. The
        // sections come in this order: General with 16 toggles, Powers with 29, V1 Powers with 10
        // and Bad Outcomes with 9. Each section passes false as its third argument. Arrays.asList
        // keeps each list in its written order and makes it fixed-size, so adding or removing
        // entries later throws UnsupportedOperationException. A new toggle needs a label and a
        // Config entry placed in the right list here.
        Minecraft.getInstance().setScreen(new CompoundVCategoryScreen(
                new CompoundVConfigScreen(Minecraft.getInstance().screen),
                "Gameplay Settings",
                Arrays.asList(
                        new CompoundVCategoryScreen.Section("General", Arrays.asList(
                                new CompoundVCategoryScreen.ConfigToggle("Allow Lab Equipment Crafting", Config.ALLOW_COMPOUND_V_TWEAKS_LAB_EQUIPMENT),
                                new CompoundVCategoryScreen.ConfigToggle("Enable Multi Powers", Config.ENABLE_MULTI_POWERS),
                                new CompoundVCategoryScreen.ConfigToggle("Temp V Multi Powers", Config.TEMP_V_ENABLE_MULTI_POWERS),
                                new CompoundVCategoryScreen.ConfigToggle("Mob Multi Powers", Config.MOB_ENABLE_MULTI_POWERS),
                                new CompoundVCategoryScreen.ConfigToggle("Persist Powers On Death", Config.PERSIST_POWERS_ON_DEATH),
                                new CompoundVCategoryScreen.ConfigToggle("Speedster Sprint Attack", Config.SPEEDSTER_SPEED_ATTACK),
                                new CompoundVCategoryScreen.ConfigToggle("Explosive Player Block Damage", Config.EXPLOSIVE_PLAYER_BLOCK_DAMAGE),
                                new CompoundVCategoryScreen.ConfigToggle("Explosive Mob Block Damage", Config.EXPLOSIVE_MOB_BLOCK_DAMAGE),
                                new CompoundVCategoryScreen.ConfigToggle("Petrifying Gaze Affects Players", Config.PETRIFYING_GAZE_AFFECTS_PLAYERS),
                                new CompoundVCategoryScreen.ConfigToggle("Star Power Unlimited", Config.STAR_POWER_UNLIMITED),
                                new CompoundVCategoryScreen.ConfigToggle("Stormfront In Regular Pool", Config.STORMFRONT_IN_REGULAR_POOL),
                                new CompoundVCategoryScreen.ConfigToggle("Chest Blast In Regular Pool", Config.CHEST_BLAST_IN_REGULAR_POOL),
                                new CompoundVCategoryScreen.ConfigToggle("Chest Blast Strips Powers", Config.CHEST_BLAST_STRIPS_POWERS),
                                new CompoundVCategoryScreen.ConfigToggle("Chest Blast Blocked By Walls", Config.CHEST_BLAST_BLOCKED_BY_WALLS),
                                new CompoundVCategoryScreen.ConfigToggle("Chest Blast Shield Blocks Strip", Config.CHEST_BLAST_SHIELD_BLOCKS_STRIP),
                                new CompoundVCategoryScreen.ConfigToggle("Mob Chest Blast Strips Powers", Config.MOB_CHEST_BLAST_STRIPS_POWERS)
                        ), false),

                        new CompoundVCategoryScreen.Section("Powers", Arrays.asList(
                                new CompoundVCategoryScreen.ConfigToggle("Speedster", Config.ENABLE_SPEEDSTER),
                                new CompoundVCategoryScreen.ConfigToggle("Deep (Water)", Config.ENABLE_DEEP),
                                new CompoundVCategoryScreen.ConfigToggle("Teleport", Config.ENABLE_TELEPORT),
                                new CompoundVCategoryScreen.ConfigToggle("Atom Charging", Config.ENABLE_ATOM_CHARGING),
                                new CompoundVCategoryScreen.ConfigToggle("Invisibility", Config.ENABLE_INVISIBILITY),
                                new CompoundVCategoryScreen.ConfigToggle("Night Vision", Config.ENABLE_NIGHT_VISION),
                                new CompoundVCategoryScreen.ConfigToggle("Levitation", Config.ENABLE_LEVITATION),
                                new CompoundVCategoryScreen.ConfigToggle("Invincible", Config.ENABLE_INVINCIBLE),
                                new CompoundVCategoryScreen.ConfigToggle("Creative Flight", Config.ENABLE_CREATIVE_FLIGHT),
                                new CompoundVCategoryScreen.ConfigToggle("Laser Eyes (Basic)", Config.ENABLE_LASER_EYES_BASIC),
                                new CompoundVCategoryScreen.ConfigToggle("Laser Eyes (Advanced)", Config.ENABLE_LASER_EYES_ADVANCED),
                                new CompoundVCategoryScreen.ConfigToggle("Power Absorption", Config.ENABLE_POWER_ABSORPTION),
                                new CompoundVCategoryScreen.ConfigToggle("Sonic Scream", Config.ENABLE_SONIC_SCREAM),
                                new CompoundVCategoryScreen.ConfigToggle("Head Pop", Config.ENABLE_HEAD_POP),
                                new CompoundVCategoryScreen.ConfigToggle("Enhanced Regen", Config.ENABLE_ENHANCED_REGEN),
                                new CompoundVCategoryScreen.ConfigToggle("Density", Config.ENABLE_DENSITY),
                                new CompoundVCategoryScreen.ConfigToggle("Controlled Magnetism", Config.ENABLE_CONTROLLED_MAGNETISM),
                                new CompoundVCategoryScreen.ConfigToggle("Berserker", Config.ENABLE_BERSERKER),
                                new CompoundVCategoryScreen.ConfigToggle("Projectile Immunity", Config.ENABLE_PROJECTILE_IMMUNITY),
                                new CompoundVCategoryScreen.ConfigToggle("Star Power", Config.ENABLE_STAR_POWER),
                                new CompoundVCategoryScreen.ConfigToggle("Chest Blast", Config.ENABLE_CHEST_BLAST),
                                new CompoundVCategoryScreen.ConfigToggle("Leap", Config.ENABLE_LEAP),
                                new CompoundVCategoryScreen.ConfigToggle("Explosive", Config.ENABLE_EXPLOSIVE),
                                new CompoundVCategoryScreen.ConfigToggle("Healing", Config.ENABLE_HEALING),
                                new CompoundVCategoryScreen.ConfigToggle("Mimic", Config.ENABLE_MIMIC),
                                new CompoundVCategoryScreen.ConfigToggle("Petrifying Gaze", Config.ENABLE_PETRIFYING_GAZE),
                                new CompoundVCategoryScreen.ConfigToggle("Stormfront", Config.ENABLE_STORMFRONT),
                                new CompoundVCategoryScreen.ConfigToggle("Shrink (Pehkui)", Config.ENABLE_SHRINK),
                                new CompoundVCategoryScreen.ConfigToggle("Enlarge (Pehkui)", Config.ENABLE_ENLARGE)
                        ), false),

                        new CompoundVCategoryScreen.Section("V1 Powers", Arrays.asList(
                                new CompoundVCategoryScreen.ConfigToggle("V1 Speedster", Config.ENABLE_V1_SPEEDSTER),
                                new CompoundVCategoryScreen.ConfigToggle("V1 Laser Eyes (Advanced)", Config.ENABLE_V1_LASER_EYES_ADVANCED),
                                new CompoundVCategoryScreen.ConfigToggle("V1 Head Pop", Config.ENABLE_V1_HEAD_POP),
                                new CompoundVCategoryScreen.ConfigToggle("V1 Creative Flight", Config.ENABLE_V1_CREATIVE_FLIGHT),
                                new CompoundVCategoryScreen.ConfigToggle("V1 Teleport", Config.ENABLE_V1_TELEPORT),
                                new CompoundVCategoryScreen.ConfigToggle("V1 Enlarge (Pehkui)", Config.ENABLE_V1_ENLARGE),
                                new CompoundVCategoryScreen.ConfigToggle("V1 Invincible", Config.ENABLE_V1_INVINCIBLE),
                                new CompoundVCategoryScreen.ConfigToggle("V1 Star Power", Config.ENABLE_V1_STAR_POWER),
                                new CompoundVCategoryScreen.ConfigToggle("V1 Chest Blast", Config.ENABLE_V1_CHEST_BLAST),
                                new CompoundVCategoryScreen.ConfigToggle("V1 Stormfront", Config.ENABLE_V1_STORMFRONT)
                        ), false),

                        new CompoundVCategoryScreen.Section("Bad Outcomes", Arrays.asList(
                                new CompoundVCategoryScreen.ConfigToggle("Slowness", Config.ENABLE_FAILURE_SLOWNESS),
                                new CompoundVCategoryScreen.ConfigToggle("Floating", Config.ENABLE_FAILURE_FLOATING),
                                new CompoundVCategoryScreen.ConfigToggle("Uncontrolled Teleport", Config.ENABLE_FAILURE_UNCONTROLLED_TELEPORT),
                                new CompoundVCategoryScreen.ConfigToggle("Magnetism (Harmful)", Config.ENABLE_FAILURE_MAGNETISM),
                                new CompoundVCategoryScreen.ConfigToggle("Neural Decay", Config.ENABLE_NEURAL_DECAY),
                                new CompoundVCategoryScreen.ConfigToggle("Noir Visions", Config.ENABLE_NOIR_VISIONS),
                                new CompoundVCategoryScreen.ConfigToggle("Firecracker", Config.ENABLE_FIRECRACKER),
                                new CompoundVCategoryScreen.ConfigToggle("Narcolepsy", Config.ENABLE_NARCOLEPSY),
                                new CompoundVCategoryScreen.ConfigToggle("Silk Weaver", Config.ENABLE_SILK_WEAVER)
                        ), false)
                )
        ));
    }
}
