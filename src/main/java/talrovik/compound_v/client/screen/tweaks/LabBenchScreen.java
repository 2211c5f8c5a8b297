/*
 * Draws the lab bench's container screen from filled rectangles: a dark panel, a 2×2 block of
 * slots plus a fifth gold-rimmed slot, a connector bar, a progress bar, an animated bench glow and
 * a status line. Active state, scaled progress and percent come from the menu on every frame.
 * While active, the glow's top bar bobs with level game time plus the partial tick.
 */
package talrovik.compound_v.client.screen.tweaks;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import talrovik.compound_v.screen.tweaks.LabBenchMenu;

public class LabBenchScreen extends AbstractContainerScreen<LabBenchMenu> {
    private static final int PANEL = 0xF010151C;
    private static final int PANEL_LIGHT = 0xFF1D2A36;
    private static final int CYAN = 0xFF49E7FF;
    private static final int PINK = 0xFFFF55B8;
    private static final int MUTED = 0xFF7C9AAA;

    public LabBenchScreen(LabBenchMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
        this.inventoryLabelY = 72;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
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

        // The columns are 18 pixels apart, so neighbouring rims overlap; the rows sit 22 apart,
        // with a cyan rim on the top row and a pink rim on the bottom.
        drawSlot(graphics, left + 34, top + 23, CYAN);
        drawSlot(graphics, left + 52, top + 23, CYAN);
        drawSlot(graphics, left + 34, top + 45, PINK);
        drawSlot(graphics, left + 52, top + 45, PINK);
        drawSlot(graphics, left + 133, top + 34, 0xFFFFD363);

        // The connector runs from the slot block to an upright bar at 123 to 128 beside the gold
        // slot, with the progress bar above it at y 20 and the glow below at y 48.
        graphics.fill(left + 75, top + 43, left + 126, top + 45, MUTED);
        graphics.fill(left + 123, top + 40, left + 128, top + 48, MUTED);
        drawProgressBar(graphics, left + 76, top + 20);
        drawBenchGlow(graphics, left + 94, top + 48, partialTick);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(this.font, this.title, 8, 7, CYAN, false);
        graphics.drawString(this.font, this.playerInventoryTitle, 8, this.inventoryLabelY, 0xFFCED8DF, false);

        String status = this.menu.isActive()
                ? Component.translatable("screen.compound_v.lab_bench.active", this.menu.getProgressPercent()).getString()
                : Component.translatable("screen.compound_v.lab_bench.idle").getString();
        // Centred at 88, half the panel width, pink while active and muted grey while idle.
        graphics.drawCenteredString(this.font, status, 88, 62, this.menu.isActive() ? PINK : MUTED);
    }

    private void drawSlot(GuiGraphics graphics, int x, int y, int color) {
        graphics.fill(x - 1, y - 1, x + 19, y + 19, color);
        graphics.fill(x, y, x + 18, y + 18, 0xFF0A1118);
        graphics.fill(x + 1, y + 1, x + 17, y + 17, PANEL_LIGHT);
    }

    private void drawProgressBar(GuiGraphics graphics, int x, int y) {
        graphics.fill(x, y, x + 52, y + 10, 0xFF071018);
        graphics.fill(x + 1, y + 1, x + 51, y + 9, 0xFF182534);
        // A zero width from the menu leaves the track empty.
        int width = this.menu.getScaledProgress();
        if (width > 0) {
            graphics.fill(x + 2, y + 2, x + 2 + width, y + 8, PINK);
            graphics.fill(x + 2, y + 2, x + 2 + Math.max(1, width / 2), y + 4, 0xFFFFA6DA);
        }
    }

    private void drawBenchGlow(GuiGraphics graphics, int x, int y, float partialTick) {
        int gameTime = this.minecraft.level == null ? 0 : (int) this.minecraft.level.getGameTime();
        // 0.25 radians per tick, about 25 ticks per cycle.
        double angle = (gameTime + partialTick) * 0.25D;
        // Active lift is 2 + (int)((sin + 1) × 2), ranging from 2 to 6, and 4 at sin 0; idle it
        // stays at 1.
        int pulse = this.menu.isActive() ? 2 + (int) ((Math.sin(angle) + 1.0D) * 2.0D) : 1;

        // The base is 20×6 with a 16×4 inner strip whose color marks active or idle.
        graphics.fill(x, y, x + 20, y + 6, 0xFF10333E);
        graphics.fill(x + 2, y + 1, x + 18, y + 5, this.menu.isActive() ? CYAN : 0xFF176E95);
        // The 10×2 bar sits pulse pixels above the base: at pulse 4 it fills y − 4 to y − 2, while
        // at the idle pulse of 1 it covers the base's top row.
        graphics.fill(x + 5, y - pulse, x + 15, y - pulse + 2, this.menu.isActive() ? 0xBFFFFFEF : 0x6650B7C9);
    }
}
