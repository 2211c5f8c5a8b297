/*
 * Draws the client-side view of the specimen jar menu: a 2x2 block of cyan input frames, a pink
 * output frame, an arrow between them and a progress bar above the arrow. All state is read from
 * the menu on each frame. getScaledProgress sizes the bar, while isActive and getProgressPercent
 * choose the translated status line and its colour.
 */
package talrovik.compound_v.client.screen.tweaks;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import talrovik.compound_v.screen.tweaks.SpecimenJarMenu;

public class SpecimenJarScreen extends AbstractContainerScreen<SpecimenJarMenu> {
    private static final int PANEL = 0xf010151c;
    private static final int PANEL_LIGHT = 0xff1d2a36;
    private static final int CYAN = 0xff49e7ff;
    private static final int PINK = 0xffff55b8;
    private static final int MUTED = 0xff7c9aaa;

    public SpecimenJarScreen(SpecimenJarMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
        // Puts the inventory title just below the header block that renderBg ends at y + 70.
        this.inventoryLabelY = 72;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the backdrop, then panel and slots; tooltips go on top.
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        graphics.fill(x, y, x + imageWidth, y + imageHeight, PANEL);
        graphics.fill(x + 4, y + 4, x + imageWidth - 4, y + 70, 0xff151e34);
        graphics.fill(x + 5, y + 5, x + imageWidth - 5, y + 6, CYAN);
        graphics.fill(x + 5, y + 68, x + imageWidth - 5, y + 69, 0xff223443);

        // Columns are 18 px apart, so neighbouring frames touch, while rows are 22 px apart and
        // leave a gap.
        drawSlot(graphics, x + 34, y + 23, CYAN);
        drawSlot(graphics, x + 52, y + 23, CYAN);
        drawSlot(graphics, x + 34, y + 45, CYAN);
        drawSlot(graphics, x + 52, y + 45, CYAN);
        drawSlot(graphics, x + 133, y + 34, PINK);

        // An arrow shaft running from the inputs toward the output, with a taller block near its
        // end as the head.
        graphics.fill(x + 70, y + 43, x + 126, y + 45, MUTED);
        graphics.fill(x + 118, y + 40, x + 123, y + 48, MUTED);
        drawProgressBar(graphics, x + 71, y + 18);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(font, title, 8, 7, CYAN, false);
        graphics.drawString(font, playerInventoryTitle, 8, inventoryLabelY, 0xffced8df, false);
        String status = menu.isActive()
                ? Component.translatable("screen.compound_v.specimen_jar.active",
                        menu.getProgressPercent()).getString()
                : Component.translatable("screen.compound_v.specimen_jar.idle").getString();
        // 88 is half of the 176 px width, so the status line is centred on the panel.
        graphics.drawCenteredString(font, status, 88, 62, menu.isActive() ? PINK : MUTED);
    }

    private void drawSlot(GuiGraphics graphics, int x, int y, int accent) {
        graphics.fill(x - 1, y - 1, x + 19, y + 19, accent);
        graphics.fill(x, y, x + 18, y + 18, 0xff0a1118);
        graphics.fill(x + 1, y + 1, x + 17, y + 17, PANEL_LIGHT);
    }

    /**
     * A 52x10 trough with a one-pixel dark border; the fill starts two pixels in and takes the
     * menu's scaled progress as its width in pixels.
     */
    private void drawProgressBar(GuiGraphics graphics, int x, int y) {
        graphics.fill(x, y, x + 52, y + 10, 0xff071018);
        graphics.fill(x + 1, y + 1, x + 51, y + 9, 0xff182534);
        int progress = menu.getScaledProgress();
        // Nothing is filled at zero progress. Otherwise a top highlight half the width, but at
        // least 1 px, is laid over the fill: progress 20 gives a 20 px bar with a 10 px highlight,
        // and progress 1 gives 1 px of each.
        if (progress > 0) {
            graphics.fill(x + 2, y + 2, x + 2 + progress, y + 8, PINK);
            graphics.fill(x + 2, y + 2, x + 2 + Math.max(1, progress / 2), y + 4, 0xffffa6da);
        }
    }
}
