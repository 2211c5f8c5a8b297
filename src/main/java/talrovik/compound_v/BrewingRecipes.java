/*
 * Registers two brewing-stand recipes that chain together. A custom recipe turns a plain water
 * bottle plus synthetic protein into protein slurry, and a standard NeoForge BrewingRecipe turns
 * that slurry plus mineral stabilizer into stabilized slurry.
 */
package talrovik.compound_v;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.brewing.BrewingRecipe;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

import talrovik.compound_v.registry.ItemReg;

public class BrewingRecipes {

    @SubscribeEvent
    public static void onRegisterBrewingRecipes(RegisterBrewingRecipesEvent event) {
        event.getBuilder().addRecipe(new IBrewingRecipe() {
            @Override
            public boolean isInput(ItemStack input) {
                // Only the drinkable potion item qualifies, so splash and lingering water bottles
                // are rejected.
                if (!input.is(Items.POTION)) return false;
                // A potion stack without the contents component falls back to EMPTY, whose potion
                // is absent, so it fails the water check.
                PotionContents contents = input.getOrDefault(
                        DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
                return contents.potion().isPresent() && contents.potion().get().is(Potions.WATER);
            }
            @Override
            public boolean isIngredient(ItemStack ingredient) {
                return ingredient.is(ItemReg.SYNTHETIC_PROTEIN.get());
            }
            @Override
            public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
                // Both checks are repeated so that any other input and ingredient pair yields
                // EMPTY rather than slurry.
                if (isInput(input) && isIngredient(ingredient)) {
                    return new ItemStack(ItemReg.PROTEIN_SLURRY.get());
                }
                return ItemStack.EMPTY;
            }
        });
        event.getBuilder().addRecipe(new BrewingRecipe(
                Ingredient.of(ItemReg.PROTEIN_SLURRY.get()),
                Ingredient.of(ItemReg.MINERAL_STABILIZER.get()),
                new ItemStack(ItemReg.STABILIZED_SLURRY.get())));
    }
}
