package net.minecraft.client.renderer;

/** Stand-in for Minecraft's RenderType: a named bucket of the recording buffers (no shaders or GL state). */
public class RenderType {
    private static final RenderType SOLID = new RenderType("solid"),
            TRANSLUCENT = new RenderType("translucent");
    private final String name;

    protected RenderType(String name) { this.name = name; }

    public static RenderType solid() { return SOLID; }
    public static RenderType translucent() { return TRANSLUCENT; }

    @Override
    public String toString() { return name; }
}
