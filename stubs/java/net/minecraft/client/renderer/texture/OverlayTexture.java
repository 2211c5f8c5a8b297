package net.minecraft.client.renderer.texture;

/** Stand-in for Minecraft's OverlayTexture: packed overlay coordinates (hurt flash / white flash). */
public class OverlayTexture {
    public static final int NO_OVERLAY = pack(0, 10);

    public static int pack(int u, int v) { return u | v << 16; }
}
