package net.neoforged.neoforge.common.brewing;

import net.minecraft.world.item.ItemStack;

/** Stand-in for NeoForge's IBrewingRecipe: a brewing stand step, EMPTY output when it does not apply. */
public interface IBrewingRecipe {
    boolean isInput(ItemStack input);

    boolean isIngredient(ItemStack ingredient);

    ItemStack getOutput(ItemStack input, ItemStack ingredient);
}
