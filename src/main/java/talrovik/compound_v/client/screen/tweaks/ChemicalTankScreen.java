/*
 * Draws the chemical tank's container screen entirely from filled rectangles: a dark panel, three
 * framed slots joined by connector bars, an animated liquid tank with bubbles, a progress bar and
 * a status line. Active state, bar width and percentage are read from the menu on every frame. The
 * tank's level sway and its bubbles run on level game time plus the partial tick.
 */
package talrovik.compound_v.client.screen.tweaks;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import talrovik.compound_v.screen.tweaks.ChemicalTankMenu;

public class ChemicalTankScreen extends AbstractContainerScreen<ChemicalTankMenu> {
    private static final int PANEL = 0xF010151C;
    private static final int PANEL_LIGHT = 0xFF1D2A36;
    private static final int CYAN = 0xFF49E7FF;
    private static final int PINK = 0xFFFF55B8;
    private static final int MUTED = 0xFF7C9AAA;

    public ChemicalTankScreen(ChemicalTankMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
        // The inventory label at 72 sits just below the upper area, which ends at y 70.
        this.inventoryLabelY = 72;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Tooltips come after super.render so they draw above the slots and items.
        super.render(graphics, mouseX, mouseY, partialTick);
        this.renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int left = this.leftPos;
        int top = this.topPos;

        graphics.fill(left, top, left + this.imageWidth, top + this.imageHeight, PANEL);
        // The upper area from y 4 to 70 holds the machine, with a one-pixel cyan rule along its
        // top and a dark divider near its bottom.
        graphics.fill(left + 4, top + 4, left + this.imageWidth - 4, top + 70, 0xFF101A23);
        graphics.fill(left + 5, top + 5, left + this.imageWidth - 5, top + 6, CYAN);
        graphics.fill(left + 5, top + 68, left + this.imageWidth - 5, top + 69, 0xFF223443);

        // All three slots share y 34 and differ only in rim color.
        drawSlot(graphics, left + 43, top + 34, CYAN);
        drawSlot(graphics, left + 79, top + 34, PINK);
        drawSlot(graphics, left + 133, top + 34, 0xFFFFD363);

        // The bars link the first slot to the second and the second to the third, and the short
        // upright bar at 123 to 128 caps the second bar beside the gold-rimmed slot.
        graphics.fill(left + 61, top + 43, left + 74, top + 45, MUTED);
        graphics.fill(left + 96, top + 43, left + 126, top + 45, MUTED);
        graphics.fill(left + 123, top + 40, left + 128, top + 48, MUTED);

        drawTank(graphics, left + 10, top + 18, partialTick);
        drawProgressBar(graphics, left + 96, top + 18);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(this.font, this.title, 8, 7, CYAN, false);
        graphics.drawString(this.font, this.playerInventoryTitle, 8, this.inventoryLabelY, 0xFFCED8DF, false);

        // Active text passes the menu's percent as an argument to the translation; idle text takes
        // none.
        String status = this.menu.isActive()
                ? Component.translatable("screen.compound_v.chemical_tank.active", this.menu.getProgressPercent()).getString()
                : Component.translatable("screen.compound_v.chemical_tank.idle").getString();
        // Centred at x 96 in panel coordinates, pink while active and muted grey while idle.
        graphics.drawCenteredString(this.font, status, 96, 62, this.menu.isActive() ? PINK : MUTED);
    }

    private void drawSlot(GuiGraphics graphics, int x, int y, int color) {
        // Layers, from outside in: a 20×20 rim in the given color, an 18×18 dark border and a
        // 16×16 lighter interior.
        graphics.fill(x - 1, y - 1, x + 19, y + 19, color);
        graphics.fill(x, y, x + 18, y + 18, 0xFF0A1118);
        graphics.fill(x + 1, y + 1, x + 17, y + 17, PANEL_LIGHT);
    }

    private void drawTank(GuiGraphics graphics, int x, int y, float partialTick) {
        graphics.fill(x, y, x + 22, y + 44, 0xFF4F6B77);
        graphics.fill(x + 2, y + 2, x + 20, y + 42, 0xFF07141D);
        int gameTime = this.minecraft.level == null ? 0 : (int) this.minecraft.level.getGameTime();
        // Active height sways between 28 and 34: sin + 1 lies in 0..2, times 3 gives 0..6, then
        // truncated to an int. The cycle takes about 2π / 0.2 ≈ 31 ticks. An idle tank stays at
        // 18.
        int fillHeight = this.menu.isActive() ? 28 + (int) ((Math.sin((gameTime + partialTick) * 0.2D) + 1.0D) * 3.0D) : 18;
        // The liquid's bottom is fixed at y + 40, so at fillHeight 18 the fill spans y + 23 to y +
        // 40.
        int fillTop = y + 41 - fillHeight;
        graphics.fill(x + 4, fillTop, x + 18, y + 40, 0xFF079BD0);
        // This lighter layer starts two pixels below fillTop and one pixel in from each side,
        // leaving a darker rim.
        graphics.fill(x + 5, fillTop + 2, x + 17, y + 40, this.menu.isActive() ? 0xFF4DEBFF : 0xFF176E95);

        // Four 2×2 bubbles, 3 pixels apart from x + 6, are drawn even while idle, when they cycle
        // over 13 rows.
        for (int i = 0; i < 4; i++) {
            int bubbleX = x + 6 + i * 3;
            // Bubbles rise one pixel every two ticks and wrap within fillHeight - 5, so the highest
            // sits at fillTop, each starting 7 pixels apart. floorMod keeps the offset
            // non-negative, and the max(1, …) guard keeps the divisor above zero.
            int bubbleY = y + 35 - Math.floorMod(gameTime / 2 + i * 7, Math.max(1, fillHeight - 5));
            graphics.fill(bubbleX, bubbleY, bubbleX + 2, bubbleY + 2, 0xBFFFFFFF);
        }
    }

    private void drawProgressBar(GuiGraphics graphics, int x, int y) {
        graphics.fill(x, y, x + 52, y + 10, 0xFF071018);
        graphics.fill(x + 1, y + 1, x + 51, y + 9, 0xFF182534);
        // The width arrives already scaled by the menu; at 0 the track stays empty.
        int width = this.menu.getScaledProgress();
        if (width > 0) {
            graphics.fill(x + 2, y + 2, x + 2 + width, y + 8, PINK);
            // The highlight covers the top two rows of the fill across half its width, at least
            // one pixel: width 10 gives 5, width 1 gives 1.
            graphics.fill(x + 2, y + 2, x + 2 + Math.max(1, width / 2), y + 4, 0xFFFFA6DA);
        }
    }
}
