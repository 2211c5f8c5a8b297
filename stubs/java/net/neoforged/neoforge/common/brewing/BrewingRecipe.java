package net.neoforged.neoforge.common.brewing;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** Stand-in for NeoForge's BrewingRecipe: input + ingredient -> a copy of output. */
public class BrewingRecipe implements IBrewingRecipe {
    private final Ingredient input;
    private final Ingredient ingredient;
    private final ItemStack output;

    public BrewingRecipe(Ingredient input, Ingredient ingredient, ItemStack output) {
        this.input = input;
        this.ingredient = ingredient;
        this.output = output;
    }

    @Override
    public boolean isInput(ItemStack stack) { return input.test(stack); }

    @Override
    public boolean isIngredient(ItemStack stack) { return ingredient.test(stack); }

    @Override
    public ItemStack getOutput(ItemStack in, ItemStack ingr) {
        return isInput(in) && isIngredient(ingr) ? output.copy() : ItemStack.EMPTY;
    }
}
