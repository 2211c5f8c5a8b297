/*
 * Draws the client-side view of the vial rack menu as a fixed layout: a dark panel, a header block
 * with a cyan rule and a divider, six cyan slot frames, and the two standard titles. Neither
 * renderBg nor renderLabels reads anything from the menu itself.
 */
package talrovik.compound_v.client.screen.tweaks;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import talrovik.compound_v.screen.tweaks.VialRackMenu;

/**
 * Container screen for the vial rack: six slots in two rows of three, spaced 36 px across and 22
 * px down, so the lower row's frames end above the divider at 68.
 */
public class VialRackScreen extends AbstractContainerScreen<VialRackMenu> {
    /**
     * ARGB colours; PANEL's 0xf0 alpha lets the dimmed backdrop show faintly through the panel.
     */
    private static final int PANEL = 0xf010151c;
    private static final int PANEL_LIGHT = 0xff1d2a36;
    private static final int CYAN = 0xff49e7ff;
    private static final int MUTED = 0xff7c9aaa;

    public VialRackScreen(VialRackMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
        // Puts the inventory title just below the header block that ends at y + 70.
        this.inventoryLabelY = 72;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        graphics.fill(x, y, x + imageWidth, y + imageHeight, PANEL);
        // The header block sits behind both slot rows; the cyan rule at 5 and the divider at 68
        // are drawn over it.
        graphics.fill(x + 4, y + 4, x + imageWidth - 4, y + 70, 0xff101a23);
        graphics.fill(x + 5, y + 5, x + imageWidth - 5, y + 6, CYAN);
        graphics.fill(x + 5, y + 68, x + imageWidth - 5, y + 69, 0xff223443);

        // Columns at 43, 79 and 115 are 36 px apart, which leaves 16 px free between neighbouring
        // 20 px frames.
        drawSlot(graphics, x + 43, y + 25, CYAN);
        drawSlot(graphics, x + 79, y + 25, CYAN);
        drawSlot(graphics, x + 115, y + 25, CYAN);
        drawSlot(graphics, x + 43, y + 47, CYAN);
        drawSlot(graphics, x + 79, y + 47, CYAN);
        drawSlot(graphics, x + 115, y + 47, CYAN);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(font, title, 8, 7, CYAN, false);
        graphics.drawString(font, playerInventoryTitle, 8, inventoryLabelY, 0xffced8df, false);
    }

    /**
     * An accent frame one pixel outside an 18 px dark square, with a lighter 16 px interior drawn
     * last.
     */
    private void drawSlot(GuiGraphics graphics, int x, int y, int accent) {
        graphics.fill(x - 1, y - 1, x + 19, y + 19, accent);
        graphics.fill(x, y, x + 18, y + 18, 0xff0a1118);
        graphics.fill(x + 1, y + 1, x + 17, y + 17, PANEL_LIGHT);
    }
}
