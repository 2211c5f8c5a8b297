/*
 * Unlike the game's GuiGraphics, which draws textures and item models through the renderer, this
 * stub paints flat colours straight into the image.
 */
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

/**
 * Stand-in for Minecraft's GuiGraphics: paints fills, text and sprites (as plain colour rectangles) into a
 * BufferedImage, honouring the pose's translation and scale. Host part: the strings and
 * sprite names drawn are recorded in order.
 */
public class GuiGraphics {
    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();
    public final List<String> strings = new ArrayList<>();
    public final List<String> sprites = new ArrayList<>();

    public GuiGraphics(BufferedImage image) { this.image = image; }

    public BufferedImage image() { return image; }
    public PoseStack pose() { return pose; }
    public int guiWidth() { return image.getWidth(); }
    public int guiHeight() { return image.getHeight(); }

    /**
     * Only the pose's x scale and translation are applied, and tx likewise reads only the y terms,
     * so rotation and other matrix terms are ignored, while the game transforms by the whole
     * matrix.
     */
    private int tx(float x) { Matrix4f m = pose.last().pose(); return Math.round(m.m00() * x + m.m30()); }
    private int ty(float y) { Matrix4f m = pose.last().pose(); return Math.round(m.m11() * y + m.m31()); }

    private int[] clip() {
        return new int[] {0, 0, image.getWidth(), image.getHeight()};
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        int ax = tx(Math.min(x1, x2)), bx = tx(Math.max(x1, x2)), ay = ty(Math.min(y1, y2)), by = ty(Math.max(y1, y2));
        int[] c = clip();
        int alpha = color >>> 24;
        if (alpha == 0) return;
        for (int y = Math.max(ay, c[1]); y < Math.min(by, c[3]); y++) {
            for (int x = Math.max(ax, c[0]); x < Math.min(bx, c[2]); x++) {
                image.setRGB(x, y, alpha == 255 ? color : blend(image.getRGB(x, y), color, alpha));
            }
        }
    }

    private static int blend(int dst, int src, int a) {
        int r = ((src >> 16 & 255) * a + (dst >> 16 & 255) * (255 - a)) / 255;
        int g = ((src >> 8 & 255) * a + (dst >> 8 & 255) * (255 - a)) / 255;
        int b = ((src & 255) * a + (dst & 255) * (255 - a)) / 255;
        int outA = Math.min(255, a + (dst >>> 24) * (255 - a) / 255);
        return outA << 24 | r << 16 | g << 8 | b;
    }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text.getString(), x, y, color, true); }
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) { return drawString(font, text.getString(), x, y, color, dropShadow); }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return x;
        strings.add(text);
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (dropShadow) font.draw(image, text, tx(x + 1), ty(y + 1), color & 0xFF000000 | (color & 0xFCFCFC) >> 2, clip());
        font.draw(image, text, tx(x), ty(y), color, clip());
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }

    /** Paints the sprite as an opaque rectangle of its colour. */
    public void blit(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {
        sprites.add(sprite.contents().name().toString());
        fill(x, y, x + width, y + height, sprite.colour());
    }

    /** Paints an item as a square of a colour taken from its id. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        int h = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString().hashCode();
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | (h & 0x7F7F7F) + 0x404040);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
        }
        if (stack.isDamaged()) {
            int bar = Math.round(13f - stack.getDamageValue() * 13f / stack.getMaxDamage());
            fill(x + 2, y + 13, x + 15, y + 15, 0xFF000000);
            // The bar is always green here, whereas the game shades it from green toward red as
            // damage grows.
            fill(x + 2, y + 13, x + 2 + bar, y + 14, 0xFF55FF55);
        }
    }

    /** One box holding the lines, with a 2 px gap under the first (the name), as the game draws a tooltip. */
    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        // The box is never moved to stay on screen, unlike the game's tooltip, which is
        // repositioned to fit.
        int x = mouseX + 12, y = mouseY - 12, w = 0, h = lines.size() * 10 + (lines.size() > 1 ? 2 : 0) - 2;
        for (Component line : lines) w = Math.max(w, font.width(line));
        fill(x - 3, y - 3, x + w + 3, y + h + 3, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) drawString(font, lines.get(i), x, y + i * 10 + (i > 0 ? 2 : 0), 0xFFFFFFFF);
    }
}
