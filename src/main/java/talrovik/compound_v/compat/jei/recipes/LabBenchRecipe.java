/*
 * Pairs a list of input stacks with a single output stack.
 */
package talrovik.compound_v.compat.jei.recipes;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record LabBenchRecipe(List<ItemStack> inputs, ItemStack output) {}
