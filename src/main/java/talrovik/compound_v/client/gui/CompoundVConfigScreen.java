/*
 * Builds the mod's top-level options menu: a column of centered buttons that open category screens
 * of config toggles, open external web pages, or go back to the screen that opened this one. The
 * layout is worked out in init from the current width and height. The gameplay button is added
 * only when no server entry is active, and leaving it out moves every later row up. Each category
 * screen gets this screen as its parent, so backing out of it returns here. render draws a
 * panorama backdrop before the widgets.
 */
package talrovik.compound_v.client.gui;

import java.net.URI;
import java.util.Arrays;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.CubeMap;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import talrovik.compound_v.Config;

public class CompoundVConfigScreen extends Screen {
    private static final ResourceLocation LOGO = ResourceLocation.fromNamespaceAndPath("compound_v", "textures/gui/amped_up.png");
    private static final int LOGO_TEX_W = 878, LOGO_TEX_H = 451;
    private static final int LOGO_DISP_W = 280, LOGO_DISP_H = 143;

    /**
     * Built once when the class loads and shared by every instance of this screen; it draws the
     * vanilla title-screen panorama cube map, not a texture from this mod's namespace.
     */
    private static final PanoramaRenderer PANORAMA = new PanoramaRenderer(
            new CubeMap(ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/title/background/panorama")));

    /**
     * Screen restored by Return to Menu; holding it lets the player leave this menu to wherever
     * they came from instead of to one fixed screen.
     */
    private final Screen parent;

    public CompoundVConfigScreen(Screen parent) {
        // The title is a fixed literal rather than a translation key, so it stays the same in
        // every game language.
        super(Component.literal("Compound V"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // super.init runs before the buttons are added so the base Screen setup is in place first;
        // the framework calls init again after a resize, so every position below is recomputed
        // from the new width and height.
        super.init();
        addButtons();
    }

    private void addButtons() {
        // Every full-width button is 200 pixels wide starting at cx - 100, which centers it; rows
        // are 26 apart, leaving a 6-pixel gap under each 20-pixel button.
        int cx = this.width / 2;
        int bHeight = 20;
        // Starts a quarter of the way down plus 56; on a window 240 pixels high, y begins at 60 +
        // 56 = 116, giving rows at 116, 142, 168, 194 and 220 when all five rows are present.
        int y = this.height / 4 + 56;

        // Client options are always offered; each click builds a new category screen with one
        // section and passes this screen as its parent, so returning from it leads back here. Each
        // ConfigToggle pairs a visible label with the config value it flips.
        addRenderableWidget(Button.builder(Component.literal("Client Settings"), b ->
            Minecraft.getInstance().setScreen(new CompoundVCategoryScreen(this, "Client Settings", Arrays.asList(
                new CompoundVCategoryScreen.Section("Visual & Audio", Arrays.asList(
                    new CompoundVCategoryScreen.ConfigToggle("Show Compound V Particles", Config.SHOW_COMPOUND_V_PARTICLES),
                    new CompoundVCategoryScreen.ConfigToggle("Play Speedster Sounds", Config.PLAY_SPEEDSTER_SOUNDS),
                    new CompoundVCategoryScreen.ConfigToggle("Show Power Hint Overlay", Config.SHOW_POWER_HINT_OVERLAY),
                    new CompoundVCategoryScreen.ConfigToggle("Show Chest Blast Charge Bar", Config.SHOW_CHEST_BLAST_CHARGE_BAR),
                    new CompoundVCategoryScreen.ConfigToggle("Show Effect Status Icons", Config.SHOW_EFFECT_STATUS_ICONS),
                    new CompoundVCategoryScreen.ConfigToggle("Star Power Rainbow Overlay", Config.STAR_POWER_RAINBOW_OVERLAY),
                    new CompoundVCategoryScreen.ConfigToggle("Deep Fog Underwater Vision", Config.DEEP_FOG_UNDERWATER_VISION),
                    new CompoundVCategoryScreen.ConfigToggle("Flight Banking Animation", Config.FLIGHT_BANKING_ANIMATION),
                    new CompoundVCategoryScreen.ConfigToggle("Show Density Render Layer", Config.SHOW_DENSITY_RENDER_LAYER),
                    new CompoundVCategoryScreen.ConfigToggle("Show Action Bar Messages", Config.SHOW_ACTION_BAR_MESSAGES),
                    new CompoundVCategoryScreen.ConfigToggle("Play Ambient Power Sounds", Config.PLAY_AMBIENT_POWER_SOUNDS),
                    new CompoundVCategoryScreen.ConfigToggle("Show Power Activation Particles", Config.SHOW_POWER_ACTIVATION_PARTICLES),
                    new CompoundVCategoryScreen.ConfigToggle("Render Stasis Pod Glow", Config.RENDER_STASIS_POD_GLOW),
                    new CompoundVCategoryScreen.ConfigToggle("Play Explosion Screen Shake", Config.PLAY_EXPLOSION_SCREEN_SHAKE),
                    new CompoundVCategoryScreen.ConfigToggle("Show Healing Aura Particles", Config.SHOW_HEALING_AURA_PARTICLES),
                    new CompoundVCategoryScreen.ConfigToggle("Render Power Particles On Self", Config.RENDER_POWER_PARTICLES_ON_SELF)
                ), false)
            )))
        ).bounds(cx - 100, y, 200, bHeight).build());
        y += 26;

        // Gameplay options are offered only while getCurrentServer() is null, that is, when not
        // connected through a server entry. When the button is skipped, y is not advanced, so the
        // later rows move up by 26 (in the 240-high example, Wiki moves from 168 to 142).
        if (Minecraft.getInstance().getCurrentServer() == null) {
            // Four sections are passed in list order: general rules, power enable flags, V1 power
            // flags and bad outcomes; that list order is the order the category screen receives
            // them.
            addRenderableWidget(Button.builder(Component.literal("Gameplay Settings"), b ->
                Minecraft.getInstance().setScreen(new CompoundVCategoryScreen(this, "Gameplay Settings", Arrays.asList(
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
                )))
            ).bounds(cx - 100, y, 200, bHeight).build());
            y += 26;
        }

        // Wiki and Support Us share one row as two 100-wide buttons: Wiki spans cx - 102 to cx - 2
        // and Support Us spans cx + 2 to cx + 102. That leaves a 4-pixel gap centered on cx and
        // makes the pair 204 wide, slightly wider than the single buttons.
        addRenderableWidget(Button.builder(Component.literal("Wiki"), b ->
            openUrl("https://mod-page.example/")
        ).bounds(cx - 102, y, 100, bHeight).build());
        addRenderableWidget(Button.builder(Component.literal("Support Us"), b ->
            openUrl("https://mod-page.example/")
        ).bounds(cx + 2, y, 100, bHeight).build());
        y += 26;

        // Goes through openUrl like the row above, so if no page can be opened the click leaves
        // the menu unchanged.
        addRenderableWidget(Button.builder(Component.literal("Report Issues"), b ->
            openUrl("https://tracker.example/issues")
        ).bounds(cx - 100, y, 200, bHeight).build());
        y += 26;

        // Hands control back to the stored parent screen instead of building a new one.
        addRenderableWidget(Button.builder(Component.literal("Return to Menu"), b ->
            Minecraft.getInstance().setScreen(parent)
        ).bounds(cx - 100, y, 200, bHeight).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // The panorama is drawn first, at alpha 1.0, and is given partialTicks so it moves
        // smoothly between ticks; super.render then paints the widgets over it.
        PANORAMA.render(graphics, width, height, 1.0F, partialTicks);

        super.render(graphics, mouseX, mouseY, partialTicks);
    }

    /**
     * URI.create throws on a malformed string, and opening can fail when the platform has no
     * handler for the link; both failures are caught and ignored, so a click that cannot open a
     * page does nothing.
     */
    private static void openUrl(String url) {
        try {
            Util.getPlatform().openUri(URI.create(url));
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean isPauseScreen() {
        return true;
    }
}
