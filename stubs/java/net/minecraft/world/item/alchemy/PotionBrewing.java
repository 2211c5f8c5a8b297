package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;

/**
 * Stand-in for Minecraft's PotionBrewing: the brewing stand's mixes, here the NeoForge brewing
 * recipes collected by a {@link Builder} (RegisterBrewingRecipesEvent). The stand-in has no vanilla mixes.
 */
public class PotionBrewing {
    /** Host part: the brewing the loader built at start (empty until then); what the game's server would hold. */
    private static PotionBrewing instance = new PotionBrewing(List.of());
    private final List<IBrewingRecipe> recipes;

    public PotionBrewing(List<IBrewingRecipe> recipes) { this.recipes = List.copyOf(recipes); }

    public static PotionBrewing getInstance() { return instance; }

    public static void setInstance(PotionBrewing brewing) { instance = brewing; }

    public boolean hasMix(ItemStack input, ItemStack ingredient) { return !output(input, ingredient).isEmpty(); }

    /** Brews: the first recipe's output for this ingredient and input, or the input unchanged when none applies. */
    public ItemStack mix(ItemStack ingredient, ItemStack input) {
        ItemStack out = output(input, ingredient);
        return out.isEmpty() ? input : out;
    }

    private ItemStack output(ItemStack input, ItemStack ingredient) {
        if (input.isEmpty() || ingredient.isEmpty()) return ItemStack.EMPTY;
        for (IBrewingRecipe recipe : recipes) {
            ItemStack out = recipe.getOutput(input, ingredient);
            if (!out.isEmpty()) return out;
        }
        return ItemStack.EMPTY;
    }

    /** Stand-in for Minecraft's PotionBrewing.Builder with NeoForge's addRecipe: collects the brewing recipes. */
    public static class Builder {
        private final List<IBrewingRecipe> recipes = new ArrayList<>();

        public void addRecipe(IBrewingRecipe recipe) { recipes.add(recipe); }

        public PotionBrewing build() { return new PotionBrewing(recipes); }
    }
}
