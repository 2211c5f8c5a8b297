/*
 * Draws a client-side hint box above the hotbar that describes the local player's current Compound
 * V power and its key bindings, plus a row of icons in the top-right corner for Compound V
 * effects. onRenderHotbar runs after the hotbar layer is drawn and calls renderEffectStatusIcons
 * for the icon row. It then asks findHint for a PowerHint record, which holds the styled lines and
 * an accent color, and lays those lines out in a centered box. The static enabled flag, flipped by
 * toggle, controls only the hint box. The icon row and the box each also depend on their own
 * Config flag.
 */
package talrovik.compound_v.client;

public class PowerHintOverlay {

    /**
     * This switch lasts only for the session. It starts as shown and is not written to Config
     * here, so it is true again each time the class loads.
     */
    private static boolean enabled = true;

    /**
     * Flips the hint flag and reports the new state on the action bar. The flip happens first, so
     * the message names the state that is now in effect. When no player is loaded, the flag still
     * flips but no message is sent.
     */
    public static void toggle() {
        enabled = !enabled;
        net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.getInstance().player;
        if (player != null) {
            talrovik.compound_v.Config.actionBarMessage(player, net.minecraft.network.chat.Component.literal("Power hints " + (enabled ? "shown" : "hidden") + ".").withStyle(net.minecraft.ChatFormatting.GRAY));
        }
    }

    /**
     * Receives the Post event for each GUI layer. It acts only on the hotbar layer, so the overlay
     * is drawn after vanilla has drawn the hotbar and sits on top of it.
     */
    @net.neoforged.bus.api.SubscribeEvent
    public static void onRenderHotbar(net.neoforged.neoforge.client.event.RenderGuiLayerEvent.Post event) {
        if (!event.getName().equals(net.neoforged.neoforge.client.gui.VanillaGuiLayers.HOTBAR)) return;

        net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.getInstance();
        net.minecraft.client.player.LocalPlayer player = minecraft.player;
        // Skips drawing when there is no player, when the GUI is hidden, or when any screen such
        // as a menu or chat is open. In those cases neither the icons nor the hint box are drawn.
        if (player == null || minecraft.options.hideGui || minecraft.screen != null) return;

        net.minecraft.client.gui.GuiGraphics graphics = event.getGuiGraphics();
        net.minecraft.client.gui.Font font = minecraft.font;
        int screenWidth = minecraft.getWindow().getGuiScaledWidth();
        int screenHeight = minecraft.getWindow().getGuiScaledHeight();
        // Compound V / bad Compound V effect status icons in top-right corner, under their own
        // flag, with or without a hint box.
        if (talrovik.compound_v.Config.showEffectStatusIcons) {
            renderEffectStatusIcons(graphics, player, font, screenWidth, screenHeight);
        }

        // The hint box needs both the session flag and the config flag. Turning either one off
        // does not affect the icon row drawn above.
        if (!enabled || !talrovik.compound_v.Config.showPowerHintOverlay) return;
        // When no power matches, this returns early.
        PowerHint hint = findHint(player);
        if (hint == null) return;

        java.util.List<net.minecraft.network.chat.Component> lines = hint.lines();
        // Measures the widest line in font pixels, because the box width is based on it.
        int width = 0;
        for (net.minecraft.network.chat.Component line : lines) {
            width = Math.max(width, font.width(line));
        }
        // The box width is the widest line plus 18 pixels of padding, capped at the screen width
        // minus 18. For example, a 150-pixel line on a 427-wide screen gives min(409, 168) = 168.
        // Once the box is centered, the cap leaves at least 9 pixels free on each side.
        int boxWidth = Math.min(screenWidth - 18, width + 18);
        // Each line takes 10 pixels, plus 8 pixels of vertical padding in total, so 3 lines give a
        // height of 38.
        int boxHeight = lines.size() * 10 + 8;
        int x = (screenWidth - boxWidth) / 2;
        // The box is centered horizontally, and its bottom edge sits 69 pixels above the bottom of
        // the screen. For example, a 427x240 screen and a 168x38 box give x = (427 - 168) / 2 =
        // 129 and y = 240 - 69 - 38 = 133.
        int y = screenHeight - 69 - boxHeight;
        // When air is below its maximum, the air bubbles are showing, so the box is lifted 10 more
        // pixels to keep it off them.
        if (player.getAirSupply() < player.getMaxAirSupply()) {
            y -= 10;
        }

        // Fills a semi-transparent black background with alpha 0xA8, then draws a 2-pixel-wide
        // strip in the hint's accent color along the left edge.
        graphics.fill(x, y, x + boxWidth, y + boxHeight, 0xA8000000);
        graphics.fill(x, y, x + 2, y + boxHeight, hint.accentColor());
        for (int i = 0; i < lines.size(); i++) {
            net.minecraft.network.chat.Component line = lines.get(i);
            // Text starts 9 pixels in, past the accent strip. The first line's top is 5 pixels
            // down and each later line is 10 pixels lower, with no shadow. title and body give
            // every line its own AQUA or GRAY style.
            graphics.drawString(font, line, x + 9, y + 5 + i * 10, 0xFFFFFF, false);
        }
    }

    /**
     * Collects the holders of active effects whose effect object is a CompoundVEffect or
     * BadCompoundVEffect, with subclasses included through instanceof. Keeps the order in which
     * getActiveEffects returns them. Draws their atlas icons as a right-aligned row, 4 pixels from
     * the top and right edges.
     */
    private static void renderEffectStatusIcons(net.minecraft.client.gui.GuiGraphics graphics, net.minecraft.client.player.LocalPlayer player, net.minecraft.client.gui.Font font, int screenWidth, int screenHeight) {
        java.util.List<net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect>> effects = new java.util.ArrayList<>();
        for (net.minecraft.world.effect.MobEffectInstance inst : player.getActiveEffects()) {
            net.minecraft.world.effect.MobEffect effect = inst.getEffect().value();
            if (effect instanceof talrovik.compound_v.effect.CompoundVEffect || effect instanceof talrovik.compound_v.effect.negative.BadCompoundVEffect) {
                effects.add(inst.getEffect());
            }
        }
        // With no matching effects there is nothing to draw. Returning here also stops totalWidth
        // from going negative through (0 - 1) * spacing.
        if (effects.isEmpty()) return;

        int iconSize = 18;
        int spacing = 2;
        // Icons are 18 pixels wide with a 2-pixel gap between each pair and none after the last.
        // For example, 3 icons give 3 * 18 + 2 * 2 = 58, so the row starts at screenWidth - 62.
        int totalWidth = effects.size() * iconSize + (effects.size() - 1) * spacing;
        int x = screenWidth - totalWidth - 4;
        int y = 4;

        for (int i = 0; i < effects.size(); i++) {
            // Looks up each effect's sprite in the client's mob-effect texture atlas by its
            // holder. blit draws the sprite scaled to 18x18 at blit offset 0.
            net.minecraft.client.renderer.texture.TextureAtlasSprite sprite = net.minecraft.client.Minecraft.getInstance().getMobEffectTextures().get(effects.get(i));
            int ix = x + i * (iconSize + spacing);
            graphics.blit(ix, y, 0, iconSize, iconSize, sprite);
        }
    }

    /**
     * Builds the hint for one power only. The branches are tested in a fixed priority order and
     * the first effect the player has wins, so a player with both SPEEDSTER and TELEPORT sees only
     * the Speedster hint. Key labels are read again on each call, so rebinding a key changes the
     * text on the next frame. Returns null when the player has none of the listed effects.
     */
    private static PowerHint findHint(net.minecraft.client.player.LocalPlayer player) {
        String powerKey = key(talrovik.compound_v.keybinds.KeyBinding.POWER_KEY);
        String secondPowerKey = key(talrovik.compound_v.keybinds.KeyBinding.SECOND_POWER_KEY);
        // The shared flight-controls line is used both by the Powered Flight branch and by the
        // extra flight line added after the chain.
        String flight = key(ClientKeyMappings.TOGGLE_FLIGHT) + " flight | " + key(ClientKeyMappings.CYCLE_FLIGHT_MODE) + " mode | " + key(ClientKeyMappings.BOOST_FLIGHT) + " boost";
        String hintToggle = key(ClientKeyMappings.TOGGLE_POWER_HINTS) + ": toggle tips";
        // Holders of any of these three effects can get the flight line added below their hint,
        // even when a different branch was chosen.
        boolean hasFlight = player.hasEffect(talrovik.compound_v.registry.EffectReg.CREATIVE_FLIGHT)
                || player.hasEffect(talrovik.compound_v.registry.EffectReg.LASER_EYES_ADVANCED)
                || player.hasEffect(talrovik.compound_v.registry.EffectReg.STORMFRONT);

        java.util.List<net.minecraft.network.chat.Component> lines = new java.util.ArrayList<>();
        // Default accent color, fully opaque. Branches that set their own color replace it, and
        // all other branches keep it.
        int color = 0xFF2DE8FF;

        if (player.hasEffect(talrovik.compound_v.registry.EffectReg.CREATIVE_FLIGHT)) {
            lines.add(title("Powered Flight"));
            // Adds the current flight mode's display name in brackets only while client flight is
            // active. Otherwise the suffix is empty.
            String modeHint = ClientFlightState.isActive() ? " [" + ClientFlightState.mode().displayName() + "]" : "";
            lines.add(body(flight + modeHint));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.LASER_EYES_ADVANCED)) {
            lines.add(title("Advanced Laser Eyes"));
            lines.add(body(powerKey + " hold: fire laser"));
            lines.add(body(key(ClientKeyMappings.TOGGLE_FLIGHT) + " toggle flight"));
            // The concentration line appears only when the laser rework option is on. It shows the
            // client-side value out of 5.
            if (talrovik.compound_v.Config.laserEyesRework)
                lines.add(body(key(talrovik.compound_v.keybinds.KeyBinding.SPEED_CONTROL_KEY) + "+scroll: concentration " + talrovik.compound_v.keybinds.ClientForgeHandler.clientLaserConcentration + "/5"));
            color = 0xFFFF4138;
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.LASER_EYES_BASIC)) {
            lines.add(title("Laser Eyes"));
            lines.add(body(powerKey + " hold: fire laser"));
            if (talrovik.compound_v.Config.laserEyesRework)
                lines.add(body(key(talrovik.compound_v.keybinds.KeyBinding.SPEED_CONTROL_KEY) + "+scroll: concentration " + talrovik.compound_v.keybinds.ClientForgeHandler.clientLaserConcentration + "/5"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.SPEEDSTER)) {
            lines.add(title("Speedster"));
            lines.add(body(powerKey + " tap: toggle speed boost"));
            lines.add(body(key(talrovik.compound_v.keybinds.KeyBinding.SPEED_CONTROL_KEY) + "+scroll: speed tier " + talrovik.compound_v.keybinds.ClientForgeHandler.clientSpeedTier + "/5"));
            lines.add(body("Tier 5 + Speedster IV+: walk on water"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.TELEPORT)) {
            lines.add(title("Teleportation"));
            lines.add(body(powerKey + " tap: teleport where you look"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.SONIC_SCREAM)) {
            lines.add(title("Sonic Scream"));
            lines.add(body(powerKey + " tap: charge sonic scream"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.CHEST_BLAST)) {
            lines.add(title("Chest Blast"));
            lines.add(body(powerKey + " tap: charge/release chest blast"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.ATOM_CHARGING)) {
            lines.add(title("Atomic Charging"));
            lines.add(body(powerKey + " tap: charge/discharge energy"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.POWER_ABSORPTION)) {
            lines.add(title("Power Absorption"));
            lines.add(body(powerKey + " tap: absorb/release stored power"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.SPIDER)) {
            lines.add(title("Spider Physiology"));
            lines.add(body(powerKey + " tap: shoot web | hold: pull to stuck web"));
            lines.add(body("Passive: wall climb"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.DENSITY)) {
            lines.add(title("Density Shift"));
            lines.add(body(powerKey + " tap: toggle density mode"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.CONTROLLED_MAGNETISM)) {
            lines.add(title("Controlled Magnetism"));
            lines.add(body(powerKey + " tap: toggle magnetic field"));
            String mode = talrovik.compound_v.keybinds.ClientForgeHandler.clientMagnetSouth ? "S (Push)" : "N (Pull)";
            lines.add(body(key(talrovik.compound_v.keybinds.KeyBinding.SPEED_CONTROL_KEY) + "+scroll: mode " + mode));
            color = 0xFF555555;
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.HYDROKINESIS)) {
            lines.add(title("Hydrokinesis"));
            lines.add(body(powerKey + " hold: pick up water ball"));
            lines.add(body("Release: drop water with gravity"));
            color = 0xFF29C103;
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.LEVITATION)) {
            lines.add(title("Levitation"));
            lines.add(body(powerKey + " tap: toggle levitation"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.STAR_POWER)) {
            lines.add(title("Star Power"));
            lines.add(body(powerKey + " tap: activate star power"));
            color = 0xFFFFD84A;
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.INVINCIBLE)) {
            lines.add(title("Invincibility"));
            lines.add(body("Passive: extreme damage resistance"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.HEALING)) {
            lines.add(title("Healing"));
            lines.add(body("Passive: stronger recovery"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.ENHANCED_REGEN)) {
            lines.add(title("Enhanced Regeneration"));
            lines.add(body("Passive: rapid healing"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.SHRINK)) {
            lines.add(title("Shrink"));
            lines.add(body(powerKey + " tap: toggle shrink"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.ENLARGE)) {
            lines.add(title("Enlarge"));
            lines.add(body(powerKey + " tap: toggle enlarge"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.LEAP)) {
            lines.add(title("Leap"));
            lines.add(body(powerKey + " tap: launch forward/upward"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.EXPLOSIVE)) {
            lines.add(title("Explosive"));
            lines.add(body(powerKey + " tap: trigger explosive blast"));
            color = 0xFFFF8A2A;
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.BERSERKER)) {
            lines.add(title("Berserker"));
            lines.add(body("Passive: stronger when fighting and hurt"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.PROJECTILE_IMMUNITY)) {
            lines.add(title("Projectile Immunity"));
            lines.add(body("Passive: ignore or resist incoming projectiles"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.MIMIC)) {
            lines.add(title("Mimic"));
            lines.add(body(powerKey + " tap near target: copy power"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.PETRIFYING_GAZE)) {
            lines.add(title("Petrifying Gaze"));
            lines.add(body(powerKey + " hold target: petrify"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.STORMFRONT)) {
            lines.add(title("Stormfront"));
            lines.add(body(powerKey + " tap: discharge lightning"));
            color = 0xFF78D6FF;
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.HEAD_POP)) {
            lines.add(title("Cranial Rupture"));
            lines.add(body(powerKey + " hold target: build pressure"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.DEEP)) {
            lines.add(title("Aquatic Adaptation"));
            lines.add(body(powerKey + " tap: tidal dash | " + secondPowerKey + " tap: command nearby fish to swarm target"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.NIGHT_VISION)) {
            lines.add(title("Thermal Vision"));
            lines.add(body(powerKey + " tap: refresh night vision"));
        } else if (player.hasEffect(talrovik.compound_v.registry.EffectReg.INVISIBILITY)) {
            lines.add(title("Invisibility"));
            lines.add(body(powerKey + " tap: cloak/uncloak"));
        } else if (player.hasEffect(talrovik.compound_v.effect.ModEffects.BLOOD_CONTROL)) {
            lines.add(title("Blood Control"));
            lines.add(body(powerKey + " hold: grip target | release: fling/finish"));
            color = 0xFFF00000;
        } else if (player.hasEffect(talrovik.compound_v.effect.ModEffects.NOIR_VISIONS)) {
            lines.add(title("Noir Visions"));
            lines.add(body("Something is wrong with the world around you..."));
            color = 0xFFAAAAAA;
        } else {
            // With none of the listed effects there is no hint, and onRenderHotbar returns without
            // drawing a box.
            return null;
        }

        // Adds the flight line only for flight holders whose branch produced fewer than 3 lines
        // and who are not on the Powered Flight branch, which already shows it. For example,
        // Stormfront gives 2 lines, so the flight line becomes the third. Advanced Laser Eyes
        // already has 3 lines, so it gets none.
        if (hasFlight && lines.size() < 3 && !player.hasEffect(talrovik.compound_v.registry.EffectReg.CREATIVE_FLIGHT)) {
            lines.add(body(flight));
        }
        // The toggle-tips line always comes last. Every branch adds at least a title and one body
        // line, so every hint returned has at least 3 lines.
        lines.add(body(hintToggle));
        return new PowerHint(lines, color);
    }

    /**
     * Returns the display name of the key currently bound to the mapping, as a plain string ready
     * for concatenation.
     */
    private static String key(net.minecraft.client.KeyMapping mapping) {
        return mapping.getKey().getDisplayName().getString();
    }

    private static net.minecraft.network.chat.Component title(String text) {
        return net.minecraft.network.chat.Component.literal(text).withStyle(net.minecraft.ChatFormatting.AQUA);
    }

    private static net.minecraft.network.chat.Component body(String text) {
        return net.minecraft.network.chat.Component.literal(text).withStyle(net.minecraft.ChatFormatting.GRAY);
    }

    /**
     * Carries the result of findHint to onRenderHotbar: the lines, drawn top to bottom, and an
     * ARGB accent color. Every color findHint assigns has alpha 0xFF, so the accent strip is drawn
     * opaque.
     */
    private record PowerHint(java.util.List<net.minecraft.network.chat.Component> lines, int accentColor) {
    }
}
