package net.minecraft.world.item.alchemy;

/** Stand-in for Minecraft's Potion: a registered potion kind (water, awkward, ...); the stand-in's potions carry no effects. */
public class Potion {
    private final String name;

    public Potion(String name) { this.name = name; }

    @Override
    public String toString() { return "Potion{" + name + "}"; }
}
