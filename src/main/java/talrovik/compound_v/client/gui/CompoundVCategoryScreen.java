/*
 * Shows a scrollable settings screen of collapsible sections, each holding on/off config toggles,
 * drawn over the title panorama. rebuildWidgets drives the layout: it removes its own header,
 * toggle and lock widgets, lays every row out from scrollOffset, adds only rows inside the band
 * between the margins, then recomputes the scroll limits and adds or repositions the Return
 * button. Scrolling, header clicks and the lock button all lead back to rebuildWidgets. A toggle
 * click flips its config value, then either sends the change to the server or syncs and saves
 * locally. For the "Gameplay Settings" category in singleplayer, a lock state is read on each
 * rebuild and turns the toggles inactive.
 */
package talrovik.compound_v.client.gui;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.CubeMap;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

import talrovik.compound_v.Config;
import talrovik.compound_v.keybinds.PacketHandler;
import talrovik.compound_v.util.C2SConfigTogglePacket;

public class CompoundVCategoryScreen extends Screen {

    /**
     * Static, so every instance of this screen shares one panorama of the vanilla title
     * background.
     */
    private static final PanoramaRenderer PANORAMA = new PanoramaRenderer(new CubeMap(
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/title/background/panorama")));

    /**
     * The two margins bound the visible band; rows outside it get no widget at all.
     */
    private static final int TOP_MARGIN = 44;
    private static final int BOTTOM_MARGIN = 44;
    private static final int TOGGLE_HEIGHT = 22;
    private static final int SECTION_HEADER_HEIGHT = 24;
    /**
     * Pixels moved per scroll notch.
     */
    private static final int SCROLL_SPEED = 14;

    private final Screen parent;
    private final String categoryTitle;
    private final List<Section> sections;

    /**
     * Pixel offset of the content, kept between 0 and maxScroll by mouseScrolled.
     */
    private int scrollOffset = 0;
    private int contentHeight = 0;
    private int maxScroll = 0;
    /**
     * Refreshed from GameplayConfigLock at each rebuild of the gameplay category in singleplayer,
     * and passed to each new toggle to deactivate it.
     */
    private boolean gameplayLocked = false;

    public record ConfigToggle(String label, ModConfigSpec.BooleanValue configValue) {}

    /**
     * expanded is mutable; header clicks flip it, and rebuildWidgets lists the toggles only of
     * expanded sections.
     */
    public static class Section {
        public final String title;
        public final List<ConfigToggle> toggles;
        public boolean expanded;

        public Section(String title, List<ConfigToggle> toggles, boolean expandedByDefault) {
            this.title = title;
            this.toggles = toggles;
            this.expanded = expandedByDefault;
        }
    }

    public CompoundVCategoryScreen(Screen parent, String categoryTitle, List<Section> sections) {
        super(Component.literal(categoryTitle));
        this.parent = parent;
        this.categoryTitle = categoryTitle;
        // The list is copied, but the Section objects are shared, so expanded changes are visible
        // to whoever built them.
        this.sections = new ArrayList<>(sections);
    }

    @Override
    protected void init() {
        super.init();
        rebuildWidgets();
    }

    protected void rebuildWidgets() {
        if ("Gameplay Settings".equals(categoryTitle) && Minecraft.getInstance().getSingleplayerServer() != null) {
            gameplayLocked = GameplayConfigLock.isLocked();
        }
        // Collecting first avoids changing children() while iterating it; the Return button is not
        // one of these types, so it survives rebuilds.
        List<AbstractWidget> toRemove = new ArrayList<>();
        for (GuiEventListener child : children()) {
            if (child instanceof ConfigToggleButton || child instanceof SectionHeaderButton || child instanceof LockButton) {
                toRemove.add((AbstractWidget) child);
            }
        }
        for (AbstractWidget w : toRemove) {
            removeWidget(w);
        }

        // Rows start shifted up by the scroll. With scrollOffset 30 the first header sits at y 14,
        // and since 14 + 24 is not above 44 it is skipped.
        int y = TOP_MARGIN - scrollOffset;
        int cx = this.width / 2;

        // Only widgets inside the visible band between the margins are added
        for (Section section : sections) {
            // A header is added if any part of it overlaps the band, so partly visible rows still
            // appear.
            if (y + SECTION_HEADER_HEIGHT > TOP_MARGIN && y < this.height - BOTTOM_MARGIN) {
                addRenderableWidget(new SectionHeaderButton(cx - 150, y, 300, 20, section, this::rebuildWidgets));
            }
            // y advances even for skipped rows so later rows keep their place and contentHeight
            // counts everything.
            y += SECTION_HEADER_HEIGHT;

            if (section.expanded) {
                // Only the gameplay category routes toggle changes to the server.
                boolean serverSynced = "Gameplay Settings".equals(categoryTitle);
                for (ConfigToggle toggle : section.toggles) {
                    if (y + TOGGLE_HEIGHT > TOP_MARGIN && y < this.height - BOTTOM_MARGIN) {
                        addRenderableWidget(new ConfigToggleButton(cx - 140, y, 280, 20, toggle, serverSynced, gameplayLocked));
                    }
                    y += TOGGLE_HEIGHT;
                }
            }
        }

        // After a press, the rebuild drops this button through the removal pass and recreates the
        // toggles inactive.
        if ("Gameplay Settings".equals(categoryTitle)
                && Minecraft.getInstance().getSingleplayerServer() != null
                && !gameplayLocked) {
            addRenderableWidget(new LockButton(this.width - 86, 10, 76, 20,
                    Component.literal("🔓 LOCK"),
                    btn -> { GameplayConfigLock.setLocked(true); gameplayLocked = true; rebuildWidgets(); }));
        }

        // Adding scrollOffset back undoes the start shift. Three headers with one section of four
        // toggles open give 3*24 + 4*22 = 160; with a screen height of 240 the band is 152, so
        // maxScroll is 8.
        contentHeight = y - TOP_MARGIN + scrollOffset;
        int visible = this.height - TOP_MARGIN - BOTTOM_MARGIN;
        maxScroll = Math.max(0, contentHeight - visible);

        // The Return button is recognised by its label: the first build adds it, later builds move
        // it to match the current width and height, as after a resize.
        if (children().stream().noneMatch(c -> c instanceof Button && ((Button) c).getMessage().getString().equals("Return"))) {
            addReturnButton(parent, this);
        } else {
            for (GuiEventListener child : children()) {
                if (child instanceof Button btn && btn.getMessage().getString().equals("Return")) {
                    btn.setX(this.width / 2 - 100);
                    btn.setY(this.height - 34);
                }
            }
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // The panorama goes down first so everything else draws over it.
        PANORAMA.render(graphics, this.width, this.height, 1f, partialTicks);
        // The parent render paints its backdrop and the widgets; the heading and scroll bar go on top.
        super.render(graphics, mouseX, mouseY, partialTicks);

        graphics.drawCenteredString(this.font,
                Component.literal(categoryTitle).withStyle(ChatFormatting.BOLD),
                this.width / 2, 14, 0xFFE8D5FF);

        graphics.fill(this.width / 2 - 60, 30, this.width / 2 + 60, 31, 0xFF666699);

        int visible = this.height - TOP_MARGIN - BOTTOM_MARGIN;
        if (maxScroll > 0) {
            // The thumb length is the visible fraction of the band, at least 20. For a band of 152
            // and content of 160 it is 144, and barY then runs from 44 to 52 as scrollOffset goes
            // from 0 to 8.
            int barH = Math.max(20, visible * visible / contentHeight);
            int barY = TOP_MARGIN + (scrollOffset * (visible - barH) / maxScroll);
            graphics.fill(this.width - 8, barY, this.width - 4, barY + barH, 0xFF888899);
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (maxScroll > 0) {
            int old = scrollOffset;
            // A positive scrollY (wheel up) lowers the offset by 14 pixels per notch, clamped to
            // 0..maxScroll; only a real change triggers a rebuild.
            scrollOffset = (int) Math.max(0, Math.min(maxScroll, scrollOffset - scrollY * SCROLL_SPEED));
            if (scrollOffset != old) rebuildWidgets();
        }
        // The event is always reported as handled, even when nothing can scroll.
        return true;
    }

    @Override
    public boolean isPauseScreen() {
        return true;
    }

    private static class ConfigToggleButton extends Button {
        private final ConfigToggle toggle;
        private final boolean serverSynced;

        public ConfigToggleButton(int x, int y, int width, int height, ConfigToggle toggle, boolean serverSynced, boolean locked) {
            super(x, y, width, height, Component.empty(), ConfigToggleButton::onClick, Button.DEFAULT_NARRATION);
            this.toggle = toggle;
            this.serverSynced = serverSynced;
            // An inactive button does not respond to clicks, so a locked toggle cannot be changed
            // here.
            this.active = !locked;
            updateMessage();
        }

        private static void onClick(Button b) {
            ConfigToggleButton btn = (ConfigToggleButton) b;
            if (!btn.active) return;
            // The value is flipped and set locally before any sync, on both paths.
            boolean newValue = !btn.toggle.configValue.get();
            btn.toggle.configValue.set(newValue);
            // The server path does not call Config.save, and if no field name is found nothing is
            // sent, though the local value has already changed.
            if (btn.serverSynced && Minecraft.getInstance().getCurrentServer() != null) {
                String fieldName = findConfigFieldName(btn.toggle.configValue);
                if (fieldName != null) {
                    PacketHandler.sendToServer(new C2SConfigTogglePacket(fieldName, newValue));
                }
            } else {
                Config.sync();
                Config.save();
            }
            btn.updateMessage();
        }

        private void updateMessage() {
            boolean value = toggle.configValue.get();
            String state = value ? "ON" : "OFF";
            // Green for ON and red for OFF, as opaque ARGB.
            int color = value ? 0xFF55FF55 : 0xFFFF5555;
            this.setMessage(Component.literal(toggle.label + ": ")
                    .append(Component.literal(state).withStyle(s -> s.withColor(color))));
        }
    }

    // Looks up the name of the static Config field holding the given value
    private static String findConfigFieldName(ModConfigSpec.BooleanValue value) {
        // Matches by identity against each static BooleanValue field of Config; fields that throw
        // IllegalAccessException are skipped, and null means no match.
        for (Field f : Config.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())
                    && f.getType() == ModConfigSpec.BooleanValue.class) {
                try {
                    if (f.get(null) == value) return f.getName();
                } catch (IllegalAccessException ignored) {}
            }
        }
        return null;
    }

    /**
     * A separate type only so rebuildWidgets can find and remove the lock button with instanceof.
     */
    private static class LockButton extends Button {
        public LockButton(int x, int y, int width, int height, Component message, OnPress onPress) {
            super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
        }
    }

    private static class SectionHeaderButton extends Button {
        private final Section section;
        private final Runnable onToggle;

        public SectionHeaderButton(int x, int y, int width, int height, Section section, Runnable onToggle) {
            super(x, y, width, height, Component.empty(), SectionHeaderButton::onClick, Button.DEFAULT_NARRATION);
            this.section = section;
            this.onToggle = onToggle;
            updateMessage();
        }

        private static void onClick(Button b) {
            SectionHeaderButton btn = (SectionHeaderButton) b;
            // The flip must come before onToggle, which is rebuildWidgets here and replaces this
            // button with a new one built from the updated state.
            btn.section.expanded = !btn.section.expanded;
            btn.updateMessage();
            btn.onToggle.run();
        }

        private void updateMessage() {
            String arrow = section.expanded ? "v " : "> ";
            this.setMessage(Component.literal(arrow + section.title).withStyle(ChatFormatting.BOLD));
        }
    }

    /**
     * Placed where rebuildWidgets moves an existing Return button, centred 34 pixels above the
     * bottom edge.
     */
    private static void addReturnButton(Screen parent, CompoundVCategoryScreen screen) {
        int x = screen.width / 2 - 100;
        int y = screen.height - 34;
        screen.addRenderableWidget(Button.builder(Component.literal("Return"),
                b -> Minecraft.getInstance().setScreen(parent))
                .bounds(x, y, 200, 20).build());
    }
}
