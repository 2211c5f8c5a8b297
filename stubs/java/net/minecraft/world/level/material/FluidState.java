package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

/** Stand-in for Minecraft's FluidState: a fluid with an amount (8 = full) and a falling flag. */
public final class FluidState {
    private final Fluid type;
    private final int amount;
    private final boolean falling;

    FluidState(Fluid type, int amount, boolean falling) {
        this.type = type;
        this.amount = amount;
        this.falling = falling;
    }

    public Fluid getType() { return type; }

    public boolean isSource() { return type.isSource(this); }

    public boolean isEmpty() { return type.kind == null; }

    public boolean is(TagKey<Fluid> tag) { return type.is(tag); }

    @Override
    public boolean equals(Object o) {
        // Equal by fluid, amount and falling flag; Minecraft shares one object per state, compared
        // by identity.
        return o instanceof FluidState f && f.type == type && f.amount == amount && f.falling == falling;
    }

    @Override
    public int hashCode() { return type.hashCode() * 31 + amount * 2 + (falling ? 1 : 0); }

    @Override
    public String toString() { return "FluidState{" + type + ", amount=" + amount + "}"; }
}
