package net.minecraft.client.renderer;

/** Stand-in for Minecraft's LightTexture: packed block/sky light values. */
public class LightTexture {
    public static final int FULL_BRIGHT = pack(15, 15);

    public static int pack(int block, int sky) { return block << 4 | sky << 20; }
}
