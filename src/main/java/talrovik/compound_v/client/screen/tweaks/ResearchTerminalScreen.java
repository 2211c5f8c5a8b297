/*
 * Draws the client-side view of the research terminal menu and turns category choices into menu
 * button clicks. init lays out one button per research category except UNDEFINED, and each press
 * sends that category to the server-side menu as a button id. On each frame, renderBg paints the
 * panel, three slot frames, a progress bar and the current category's name, reading progress,
 * active state and category from the menu. renderLabels then adds the fixed text in panel-relative
 * coordinates. Pink marks the menu as active and cyan as idle, in the category name, the progress
 * fill and the marker.
 */
package talrovik.compound_v.client.screen.tweaks;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import talrovik.compound_v.screen.tweaks.ResearchTerminalMenu;
import talrovik.compound_v.tweaks.DnaResearchCategory;

public class ResearchTerminalScreen extends AbstractContainerScreen<ResearchTerminalMenu> {
    /**
     * Colours are ARGB ints; PANEL's alpha of 0xf0 is just short of opaque, so the dimmed backdrop
     * shows faintly through the panel.
     */
    private static final int PANEL = 0xf010151c;
    private static final int PANEL_LIGHT = 0xff1d2a36;
    private static final int CYAN = 0xff49e7ff;
    private static final int PINK = 0xffff55b8;
    private static final int MUTED = 0xff7c9aaa;

    public ResearchTerminalScreen(ResearchTerminalMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 236;
        this.imageHeight = 186;
        // Set after the size change because the base constructor derived the label row from its
        // default height; 94 puts the inventory title just below the header block that renderBg
        // ends at y + 92.
        this.inventoryLabelY = 94;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Order matters: super.render draws the backdrop, then panel, slots and buttons, with
        // tooltips last so they draw on top.
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void init() {
        super.init();
        DnaResearchCategory[] categories = DnaResearchCategory.values();
        // Counts only placed buttons, apart from the ordinal i, so skipping UNDEFINED leaves no
        // hole in the grid.
        int button = 0;
        for (int i = 0; i < categories.length; i++) {
            if (categories[i] == DnaResearchCategory.UNDEFINED) {
                continue;
            }
            // The button id sent to the menu is the category's ordinal.
            int buttonIndex = i;
            // Two columns 63 px apart and rows 18 px apart hold 58x16 buttons with 5 px and 2 px
            // gaps; for example, the third placed button (button = 2) lands in column 0, row 1, at
            // leftPos + 64, topPos + 62.
            int x = leftPos + 64 + (button % 2) * 63;
            int y = topPos + 26 + (button / 2) * 18;
            addRenderableWidget(Button.builder(Component.literal(buttonName(categories[i])), pressed -> {
                // Either may be null when no client game mode is present, and the press then does
                // nothing.
                if (minecraft != null && minecraft.gameMode != null) {
                    minecraft.gameMode.handleInventoryButtonClick(menu.containerId, buttonIndex);
                }
            }).pos(x, y).size(58, 16).build());
            button++;
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        // Layers in order: the full panel, a darker header block down to y + 92, a cyan rule along
        // its top and a divider near its bottom.
        graphics.fill(x, y, x + imageWidth, y + imageHeight, PANEL);
        graphics.fill(x + 4, y + 4, x + imageWidth - 4, y + 92, 0xff101a23);
        graphics.fill(x + 5, y + 5, x + imageWidth - 5, y + 6, CYAN);
        graphics.fill(x + 5, y + 90, x + imageWidth - 5, y + 91, 0xff223443);

        drawSlot(graphics, x + 22, y + 31, PINK);
        drawSlot(graphics, x + 22, y + 57, CYAN);
        drawSlot(graphics, x + 204, y + 45, 0xffffd363);

        graphics.fill(x + 54, y + 79, x + 178, y + 84, 0xff071018);
        // The fill starts one pixel inside the 124 px trough, and its width in pixels is the
        // menu's scaled progress.
        graphics.fill(x + 55, y + 80, x + 55 + menu.getScaledProgress(), y + 83, menu.isActive() ? PINK : CYAN);
        graphics.fill(x + 191, y + 30, x + 193, y + 75, 0xff223443);
        DnaResearchCategory category = menu.category();
        graphics.drawString(font, Component.literal(category.displayName()), x + 116, y + 10, menu.isActive() ? PINK : CYAN, false);
        drawMarker(graphics, x + 181, y + 9, partialTick);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(font, title, 8, 7, CYAN, false);
        graphics.drawString(font, playerInventoryTitle, 8, inventoryLabelY, 0xffced8df, false);
        graphics.drawString(font, Component.literal("DNA"), 21, 21, MUTED, false);
        graphics.drawString(font, Component.literal("Drive"), 17, 47, MUTED, false);
        graphics.drawString(font, Component.literal("Target"), 64, 15, MUTED, false);
        graphics.drawString(font, Component.literal("Data"), 202, 35, MUTED, false);
    }

    /**
     * Three nested fills: an accent frame one pixel outside the 18 px square, a dark 18 px square,
     * and a lighter 16 px interior.
     */
    private void drawSlot(GuiGraphics graphics, int x, int y, int accent) {
        graphics.fill(x - 1, y - 1, x + 19, y + 19, accent);
        graphics.fill(x, y, x + 18, y + 18, 0xff0a1118);
        graphics.fill(x + 1, y + 1, x + 17, y + 17, PANEL_LIGHT);
    }

    private void drawMarker(GuiGraphics graphics, int x, int y, float partialTick) {
        // Uses time 0 when no level is loaded, which holds the animation still.
        int time = minecraft.level == null ? 0 : (int) minecraft.level.getGameTime();
        // sin runs from -1 to 1, so (sin + 1) * 2 runs from 0 to 4 and truncates to 0..4; for
        // example, sin = 0 gives 2. Adding partialTick smooths the motion between ticks, and the
        // 0.2 factor gives a cycle of about 31 ticks.
        int pulse = (int) ((Math.sin((time + partialTick) * 0.2D) + 1.0D) * 2.0D);
        graphics.fill(x, y, x + 18, y + 18, 0xff0b1119);
        graphics.fill(x + 2, y + 8, x + 16, y + 10, CYAN);
        graphics.fill(x + 8, y + 2, x + 10, y + 16, PINK);
        // The two small squares move apart as pulse grows: this one shifts left and the next one
        // shifts right by the same amount.
        graphics.fill(x + 4 - pulse, y + 4, x + 7 - pulse, y + 7, 0xffb064ff);
        graphics.fill(x + 12 + pulse, y + 11, x + 15 + pulse, y + 14, PINK);
    }

    /**
     * Short labels fit the 58 px buttons; any constant not listed, UNDEFINED included, falls
     * through to Unknown.
     */
    private static String buttonName(DnaResearchCategory category) {
        return switch (category) {
            case AERIAL -> "Aerial";
            case OPTIC -> "Optic";
            case REGENERATIVE -> "Regen";
            case SPEEDSTER -> "Speed";
            case DURABILITY -> "Armor";
            case ENERGY -> "Energy";
            case NEURAL -> "Neural";
            default -> "Unknown";
        };
    }
}
