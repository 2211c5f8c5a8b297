/*
 * Pairs a list of input stacks with a single resulting output stack.
 */
package talrovik.compound_v.compat.jei.recipes;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record SpecimenJarRecipe(List<ItemStack> inputs, ItemStack output) {}
