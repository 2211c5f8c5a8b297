package net.minecraft.client.renderer.texture;

/** Stand-in for Minecraft's TextureAtlasSprite: a sprite's cell in its atlas; GuiGraphics.blit paints it as a plain colour. */
public class TextureAtlasSprite {
    private final SpriteContents contents;
    private final float u0, u1, v0, v1;

    public TextureAtlasSprite(SpriteContents contents, float u0, float u1, float v0, float v1) {
        this.contents = contents;
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    public SpriteContents contents() { return contents; }
    public float getU0() { return u0; }
    public float getU1() { return u1; }
    public float getV0() { return v0; }
    public float getV1() { return v1; }

    /** Host part: the opaque colour this sprite is painted with, derived from its name. */
    public int colour() {
        int h = contents.name().toString().hashCode();
        return 0xFF000000 | (h & 0x7F7F7F) + 0x404040;
    }
}
