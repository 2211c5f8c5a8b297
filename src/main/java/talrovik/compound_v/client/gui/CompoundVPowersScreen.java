/*
 * Shows one ON/OFF button per power enable flag in a two-column grid and writes each click
 * straight to the mod config. The label and value list is built once in the constructor, and init
 * lays out one button per entry from the current screen size, so list order decides grid position.
 * A click flips the config value, calls Config.sync, then rebuilds that button's label from the
 * stored value. render draws the panorama, the widgets and a centered, underlined title.
 */
package talrovik.compound_v.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.CubeMap;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

import talrovik.compound_v.Config;

public class CompoundVPowersScreen extends Screen {

    private static final PanoramaRenderer PANORAMA = new PanoramaRenderer(
            new CubeMap(ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/title/background/panorama")));

    private final Screen parent;
    /**
     * Built once per screen instance and reused by every init, so a resize re-creates the buttons
     * for the same entries in the same order.
     */
    private final List<PowerToggle> toggles;

    /**
     * Pairs the text shown on a button with the boolean config entry that button reads and writes.
     */
    private record PowerToggle(String label, ModConfigSpec.BooleanValue configValue) {}

    public CompoundVPowersScreen(Screen parent) {
        super(Component.literal("Power Toggles"));
        this.parent = parent;
        this.toggles = buildToggles();
    }

    /**
     * Order here is display order: even indices go to the left column and odd ones to the right,
     * so inserting an entry moves every later entry to the other column.
     */
    private static List<PowerToggle> buildToggles() {
        List<PowerToggle> list = new ArrayList<>();

        list.add(new PowerToggle("Speedster", Config.ENABLE_SPEEDSTER));
        list.add(new PowerToggle("Deep (Water)", Config.ENABLE_DEEP));
        list.add(new PowerToggle("Teleport", Config.ENABLE_TELEPORT));
        list.add(new PowerToggle("Atom Charging", Config.ENABLE_ATOM_CHARGING));
        list.add(new PowerToggle("Invisibility", Config.ENABLE_INVISIBILITY));
        list.add(new PowerToggle("Night Vision", Config.ENABLE_NIGHT_VISION));
        list.add(new PowerToggle("Levitation", Config.ENABLE_LEVITATION));
        list.add(new PowerToggle("Invincible", Config.ENABLE_INVINCIBLE));
        list.add(new PowerToggle("Creative Flight", Config.ENABLE_CREATIVE_FLIGHT));
        list.add(new PowerToggle("Laser Eyes (Basic)", Config.ENABLE_LASER_EYES_BASIC));
        list.add(new PowerToggle("Laser Eyes (Advanced)", Config.ENABLE_LASER_EYES_ADVANCED));
        list.add(new PowerToggle("Power Absorption", Config.ENABLE_POWER_ABSORPTION));
        list.add(new PowerToggle("Sonic Scream", Config.ENABLE_SONIC_SCREAM));
        list.add(new PowerToggle("Head Pop", Config.ENABLE_HEAD_POP));
        list.add(new PowerToggle("Enhanced Regen", Config.ENABLE_ENHANCED_REGEN));
        list.add(new PowerToggle("Density", Config.ENABLE_DENSITY));
        list.add(new PowerToggle("Controlled Magnetism", Config.ENABLE_CONTROLLED_MAGNETISM));
        list.add(new PowerToggle("Berserker", Config.ENABLE_BERSERKER));
        list.add(new PowerToggle("Projectile Immunity", Config.ENABLE_PROJECTILE_IMMUNITY));
        list.add(new PowerToggle("Star Power", Config.ENABLE_STAR_POWER));
        list.add(new PowerToggle("Chest Blast", Config.ENABLE_CHEST_BLAST));
        list.add(new PowerToggle("Leap", Config.ENABLE_LEAP));
        list.add(new PowerToggle("Explosive", Config.ENABLE_EXPLOSIVE));
        list.add(new PowerToggle("Healing", Config.ENABLE_HEALING));
        list.add(new PowerToggle("Mimic", Config.ENABLE_MIMIC));
        list.add(new PowerToggle("Petrifying Gaze", Config.ENABLE_PETRIFYING_GAZE));
        list.add(new PowerToggle("Stormfront", Config.ENABLE_STORMFRONT));
        list.add(new PowerToggle("Shrink (Pehkui)", Config.ENABLE_SHRINK));
        list.add(new PowerToggle("Enlarge (Pehkui)", Config.ENABLE_ENLARGE));

        return list;
    }

    @Override
    protected void init() {
        super.init();

        // Return sits 30 pixels above the bottom edge, however many toggle rows there are.
        addRenderableWidget(Button.builder(Component.literal("Return"), b -> {
            Minecraft.getInstance().setScreen(parent);
        }).bounds(this.width / 2 - 100, this.height - 30, 200, 20).build());

        // Two columns centered on screen
        int colWidth = 280;
        int gap = 20;
        // On a 640-wide screen, col1X = 320 - 280 - 10 = 30 and col2X = 330, so the columns span
        // 30 to 310 and 330 to 610, with a 20-pixel gap centered on the middle.
        int col1X = this.width / 2 - colWidth - gap / 2;
        int col2X = this.width / 2 + gap / 2;
        int yStart = 42;
        int spacing = 22;
        int bHeight = 20;

        for (int i = 0; i < toggles.size(); i++) {
            PowerToggle toggle = toggles.get(i);
            // Entry i goes to row i / 2 and column i % 2; the 29 entries fill rows 0 to 14, and
            // the last one stands alone in the left column at y = 42 + 14 * 22 = 350.
            int col = i % 2;
            int row = i / 2;
            int x = col == 0 ? col1X : col2X;
            int y = yStart + row * spacing;

            addRenderableWidget(new PowerToggleButton(x, y, colWidth, bHeight, toggle));
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        PANORAMA.render(graphics, width, height, 1.0F, partialTicks);
        // The parent render paints its backdrop and the widgets; the title goes on top.
        super.render(graphics, mouseX, mouseY, partialTicks);

        // The title is drawn at y = 14, and a one-pixel line from 60 left to 60 right of center at
        // y = 30 underlines it, above the first toggle row at 42.
        graphics.drawCenteredString(this.font, Component.literal("Power Toggles")
                .withStyle(ChatFormatting.BOLD), this.width / 2, 14, 0xFFE8D5FF);
        graphics.fill(this.width / 2 - 60, 30, this.width / 2 + 60, 31, 0xFF666699);
    }

    @Override
    public boolean isPauseScreen() {
        return true;
    }

    private static class PowerToggleButton extends Button {
        private final PowerToggle toggle;

        public PowerToggleButton(int x, int y, int width, int height, PowerToggle toggle) {
            // The message starts empty and is filled in by updateMessage once the toggle field is
            // set, because the label depends on the toggle.
            super(x, y, width, height, Component.empty(), PowerToggleButton::onClick, DEFAULT_NARRATION);
            this.toggle = toggle;
            updateMessage();
        }

        private static void onClick(Button b) {
            // The cast holds because this handler is passed only by the PowerToggleButton
            // constructor.
            PowerToggleButton btn = (PowerToggleButton) b;
            boolean newValue = !btn.toggle.configValue.get();
            // The value is written before Config.sync, so the sync sees the new state. The label
            // is refreshed last by reading the value back, so it shows what was stored rather than
            // the locally computed newValue.
            btn.toggle.configValue.set(newValue);
            Config.sync();
            btn.updateMessage();
        }

        private void updateMessage() {
            boolean value = toggle.configValue.get();
            String state = value ? "ON" : "OFF";
            // Picks one colour for ON and another for OFF and applies it only to the state word;
            // the label prefix keeps the button's default text style.
            int color = value ? 0xFF55FF55 : 0xFFFF5555;
            this.setMessage(Component.literal(toggle.label + ": ").append(Component.literal(state).withStyle(s -> s.withColor(color))));
        }
    }
}
