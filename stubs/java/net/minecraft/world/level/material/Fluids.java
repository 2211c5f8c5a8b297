package net.minecraft.world.level.material;

/** Stand-in for Minecraft's Fluids: empty, water and lava in their source and flowing forms. */
public final class Fluids {
    /**
     * Unlike vanilla's Fluids, these fluids are never added to a fluid registry.
     */
    public static final Fluid EMPTY = new Fluid(null, false);
    public static final Fluid WATER = new Fluid("water", true);
    public static final Fluid FLOWING_WATER = new Fluid("water", false);
    public static final Fluid LAVA = new Fluid("lava", true);
    public static final Fluid FLOWING_LAVA = new Fluid("lava", false);

    static {
        link(WATER, FLOWING_WATER);
        link(LAVA, FLOWING_LAVA);
    }

    private static void link(Fluid source, Fluid flowing) {
        for (Fluid f : new Fluid[]{source, flowing}) {
            f.sourceForm = source;
            f.flowingForm = flowing;
        }
    }

    private Fluids() {}
}
