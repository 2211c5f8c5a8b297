package net.minecraft.client.renderer;

import net.minecraft.client.gui.GuiGraphics;

/** Stand-in for Minecraft's PanoramaRenderer: paints a plain vertical gradient backdrop, at the fade's opacity, instead of the spinning cube map. */
public class PanoramaRenderer {
    public PanoramaRenderer(CubeMap cubeMap) {}

    public void render(GuiGraphics graphics, int width, int height, float fade, float partialTick) {
        int alpha = Math.round(Math.max(0f, Math.min(1f, fade)) * 255);
        for (int y = 0; y < height; y += 8) {
            int shade = 0x30 + y * 0x30 / Math.max(1, height);
            graphics.fill(0, y, width, Math.min(height, y + 8), alpha << 24 | shade << 16 | (shade + 0x10) << 8 | shade + 0x40);
        }
    }
}
