/*
 * Groups a profile stack and a drive stack with their output stack.
 */
package talrovik.compound_v.compat.jei.recipes;

import net.minecraft.world.item.ItemStack;

public record ResearchTerminalRecipe(ItemStack profile, ItemStack drive, ItemStack output) {}
