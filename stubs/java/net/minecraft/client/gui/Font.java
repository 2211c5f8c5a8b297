/*
 * Unlike the game's Font, which sizes and draws each glyph from its bitmap font, this stub gives
 * every character 6 px and paints through AWT, or solid 5 by 7 blocks once AWT throws.
 */
package net.minecraft.client.gui;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Font: 6 px per character, 9 px lines; draws with AWT's monospaced font (blocks if AWT can't). */
public class Font {
    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    private static final java.awt.Font AWT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    private static boolean awtFailed;
    public final int lineHeight = 9;

    public int width(String text) { return text == null ? 0 : text.length() * 6; }
    public int width(Component text) { return width(text.getString()); }

    /** Host part: paints the text's pixels with the top-left corner at (x, y), inside the clip rectangle. */
    void draw(BufferedImage image, String text, int x, int y, int argb, int[] clip) {
        if (!awtFailed) {
            try {
                Graphics2D g = image.createGraphics();
                g.setClip(clip[0], clip[1], clip[2] - clip[0], clip[3] - clip[1]);
                g.setFont(AWT);
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                g.setColor(new java.awt.Color(argb, true));
                for (int i = 0; i < text.length(); i++) g.drawString(String.valueOf(text.charAt(i)), x + i * 6, y + 7);
                g.dispose();
                return;
            } catch (Throwable t) {
                awtFailed = true;
            }
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == ' ') continue;
            for (int px = x + i * 6; px < x + i * 6 + 5; px++)
                for (int py = y; py < y + 7; py++)
                    if (px >= clip[0] && py >= clip[1] && px < clip[2] && py < clip[3]) image.setRGB(px, py, argb);
        }
    }
}
