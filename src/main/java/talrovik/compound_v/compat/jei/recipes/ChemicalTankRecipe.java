/*
 * Carries a primary and a secondary input stack plus the resulting output stack.
 */
package talrovik.compound_v.compat.jei.recipes;

import net.minecraft.world.item.ItemStack;

public record ChemicalTankRecipe(ItemStack primary, ItemStack secondary, ItemStack output) {}
