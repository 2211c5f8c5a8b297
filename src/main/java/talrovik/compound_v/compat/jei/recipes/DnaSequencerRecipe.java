/*
 * Pairs one input item stack with the output stack it yields.
 */
package talrovik.compound_v.compat.jei.recipes;

import net.minecraft.world.item.ItemStack;

public record DnaSequencerRecipe(ItemStack input, ItemStack output) {}
