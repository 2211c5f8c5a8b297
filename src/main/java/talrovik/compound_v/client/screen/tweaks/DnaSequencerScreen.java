/*
 * Draws the DNA sequencer's container screen from filled rectangles: a dark panel, two framed
 * slots joined by a connector bar, an animated double helix, a progress bar and a status line.
 * Active state, scaled progress and percent come from the menu on each frame. The helix turns on
 * level game time plus the partial tick and switches colors when active.
 */
package talrovik.compound_v.client.screen.tweaks;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import talrovik.compound_v.screen.tweaks.DnaSequencerMenu;

public class DnaSequencerScreen extends AbstractContainerScreen<DnaSequencerMenu> {
    private static final int PANEL = 0xF010151C;
    private static final int PANEL_LIGHT = 0xFF1D2A36;
    private static final int CYAN = 0xFF49E7FF;
    private static final int PINK = 0xFFFF55B8;
    private static final int MUTED = 0xFF7C9AAA;

    public DnaSequencerScreen(DnaSequencerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
        // At 72 the player inventory title sits just below the upper area, which ends at y 70.
        this.inventoryLabelY = 72;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Drawing tooltips last keeps them above everything super.render drew.
        this.renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int left = this.leftPos;
        int top = this.topPos;

        graphics.fill(left, top, left + this.imageWidth, top + this.imageHeight, PANEL);
        graphics.fill(left + 4, top + 4, left + this.imageWidth - 4, top + 70, 0xFF101A23);
        graphics.fill(left + 5, top + 5, left + this.imageWidth - 5, top + 6, CYAN);
        graphics.fill(left + 5, top + 68, left + this.imageWidth - 5, top + 69, 0xFF223443);

        // The slot on the left has a cyan rim and the one on the right a pink rim; the connector
        // between them (61 to 125) ends in an upright bar at 118 to 123, just before the right
        // slot.
        drawSlot(graphics, left + 43, top + 34, CYAN);
        drawSlot(graphics, left + 133, top + 34, PINK);

        graphics.fill(left + 61, top + 43, left + 125, top + 45, MUTED);
        graphics.fill(left + 118, top + 40, left + 123, top + 48, MUTED);

        // The helix fills x to x + 46 and y to y + 23, and the progress bar below it runs from y
        // 52 to 62.
        drawHelix(graphics, left + 62, top + 16, partialTick);
        drawProgressBar(graphics, left + 62, top + 52);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(this.font, this.title, 8, 7, CYAN, false);
        graphics.drawString(this.font, this.playerInventoryTitle, 8, this.inventoryLabelY, 0xFFCED8DF, false);

        String status = this.menu.isActive()
                ? Component.translatable("screen.compound_v.dna_sequencer.active", this.menu.getProgressPercent()).getString()
                : Component.translatable("screen.compound_v.dna_sequencer.idle").getString();
        // Centred at 88, half the 176-pixel panel width.
        graphics.drawCenteredString(this.font, status, 88, 62, this.menu.isActive() ? PINK : MUTED);
    }

    private void drawSlot(GuiGraphics graphics, int x, int y, int color) {
        // Layers: a 20×20 colored rim, an 18×18 dark border and a 16×16 lighter interior.
        graphics.fill(x - 1, y - 1, x + 19, y + 19, color);
        graphics.fill(x, y, x + 18, y + 18, 0xFF0A1118);
        graphics.fill(x + 1, y + 1, x + 17, y + 17, PANEL_LIGHT);
    }

    private void drawHelix(GuiGraphics graphics, int x, int y, float partialTick) {
        int gameTime = this.minecraft.level == null ? 0 : (int) this.minecraft.level.getGameTime();
        // The helix advances 0.15 radians per tick, a full turn about every 2π / 0.15 ≈ 42 ticks.
        float anim = (gameTime + partialTick) * 0.15F;

        for (int i = 0; i < 8; i++) {
            // Each of the 8 rows is 0.8 radians ahead of the one above and 3 pixels lower, so the
            // dots trace a twisting curve.
            float phase = i * 0.8F + anim;
            float sin1 = (float) Math.sin(phase);
            // Adding 3.14, close to π, makes sin2 nearly −sin1, so the second strand mirrors the
            // first about the centre.
            float sin2 = (float) Math.sin(phase + 3.14F);

            // Both strand colors swap to another pair when the menu is active.
            int color1 = this.menu.isActive() ? 0xFF5555FF : 0xFF3348FF;
            int color2 = this.menu.isActive() ? 0xFFAABBCC : 0xFF57EDFB;

            // sin × 22 spans −22..22 and the +22 shifts it to 0..44, so each 2×2 dot stays within
            // x..x + 46; sin1 = 0.5 puts the dot at x + 33.
            graphics.fill(x + (int) (sin1 * 22) + 22, y + i * 3, x + (int) (sin1 * 22) + 24, y + i * 3 + 2, color1);
            graphics.fill(x + (int) (sin2 * 22) + 22, y + i * 3, x + (int) (sin2 * 22) + 24, y + i * 3 + 2, color2);
        }
    }

    private void drawProgressBar(GuiGraphics graphics, int x, int y) {
        graphics.fill(x, y, x + 52, y + 10, 0xFF071018);
        graphics.fill(x + 1, y + 1, x + 51, y + 9, 0xFF182534);
        int width = this.menu.getScaledProgress();
        if (width > 0) {
            graphics.fill(x + 2, y + 2, x + 2 + width, y + 8, PINK);
            // The lighter strip on the top two rows is half the fill's width, and never less than
            // one pixel.
            graphics.fill(x + 2, y + 2, x + 2 + Math.max(1, width / 2), y + 4, 0xFFFFA6DA);
        }
    }
}
