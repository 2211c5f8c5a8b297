package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

/** Stand-in for Minecraft's Fluid: a kind of fluid ("water", "lava"; null for empty) in its source or flowing form. */
public class Fluid {
    final String kind;
    final boolean source;
    Fluid sourceForm = this;
    Fluid flowingForm = this;

    public Fluid(String kind, boolean source) {
        this.kind = kind;
        this.source = source;
    }

    public Fluid getSource() { return sourceForm; }

    public Fluid getFlowing() { return flowingForm; }

    public FluidState defaultFluidState() { return new FluidState(this, kind == null ? 0 : 8, false); }

    public FluidState getFlowing(int amount, boolean falling) { return new FluidState(flowingForm, amount, falling); }

    public boolean isSource(FluidState state) { return source && kind != null; }

    public boolean isSame(Fluid other) { return other.sourceForm == sourceForm; }

    /** Tag membership: the tag named after the kind, as FluidTags.WATER holds water and flowing water. */
    public boolean is(TagKey<Fluid> tag) { return kind != null && kind.equals(tag.location().getPath()); }

    @Override
    public String toString() { return kind == null ? "empty" : (source ? "" : "flowing_") + kind; }
}
