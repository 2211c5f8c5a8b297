package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's Potions: the base potions, registered into BuiltInRegistries.POTION. */
public class Potions {
    /**
     * Only two base potions; Minecraft registers many more.
     */
    public static final Holder<Potion> WATER = register("water");
    public static final Holder<Potion> AWKWARD = register("awkward");

    private static Holder<Potion> register(String name) {
        return BuiltInRegistries.POTION.register(ResourceLocation.withDefaultNamespace(name), new Potion(name));
    }
}
