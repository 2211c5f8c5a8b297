/*
 * Registers this mod's content with JEI: five recipe categories, the recipe entries shown in them
 * plus a brewing recipe, and the blocks that act as catalysts for each category. JEI finds the
 * class through the JeiPlugin annotation and calls registerCategories before registerRecipes, so
 * every recipe type used below must match a category registered there. The recipes are fixed lists
 * built in code, not read from the game's recipe data, so they have to be kept in step with the
 * machines by hand.
 */
package talrovik.compound_v.compat.jei;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

import talrovik.compound_v.compat.jei.categories.ChemicalTankRecipeCategory;
import talrovik.compound_v.compat.jei.categories.DnaSequencerRecipeCategory;
import talrovik.compound_v.compat.jei.categories.LabBenchRecipeCategory;
import talrovik.compound_v.compat.jei.categories.ResearchTerminalRecipeCategory;
import talrovik.compound_v.compat.jei.categories.SpecimenJarRecipeCategory;
import talrovik.compound_v.compat.jei.recipes.ChemicalTankRecipe;
import talrovik.compound_v.compat.jei.recipes.DnaSequencerRecipe;
import talrovik.compound_v.compat.jei.recipes.LabBenchRecipe;
import talrovik.compound_v.compat.jei.recipes.ResearchTerminalRecipe;
import talrovik.compound_v.compat.jei.recipes.SpecimenJarRecipe;
import talrovik.compound_v.item.tweaks.ResearchDataItem;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.registry.ItemReg;

@JeiPlugin
public class CompoundVJEIPlugin implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        // JEI identifies the plugin by this id, so it has to stay unique and stable.
        return ResourceLocation.fromNamespaceAndPath("compound_v", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // Each category receives JEI's GUI helper; the recipe type each one reports must be one of
        // the JEIRecipeTypes constants, or the recipes added under that type have no category to
        // show them.
        registration.addRecipeCategories(
                new LabBenchRecipeCategory(registration.getJeiHelpers().getGuiHelper()),
                new ChemicalTankRecipeCategory(registration.getJeiHelpers().getGuiHelper()),
                new SpecimenJarRecipeCategory(registration.getJeiHelpers().getGuiHelper()),
                new DnaSequencerRecipeCategory(registration.getJeiHelpers().getGuiHelper()),
                new ResearchTerminalRecipeCategory(registration.getJeiHelpers().getGuiHelper())
        );
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // The vanilla factory builds brewing entries in JEI's own format, so they appear in the
        // existing brewing category.
        IVanillaRecipeFactory factory = registration.getVanillaRecipeFactory();

        // Potion brewing: Synthetic Protein + Water Potion -> Protein Slurry
        registration.addRecipes(RecipeTypes.BREWING, List.of(
                factory.createBrewingRecipe(
                        List.of(new ItemStack(ItemReg.SYNTHETIC_PROTEIN.get())),
                        List.of(PotionContents.createItemStack(Items.POTION, Potions.WATER)),
                        new ItemStack(ItemReg.PROTEIN_SLURRY.get()),
                        ResourceLocation.fromNamespaceAndPath("compound_v", "protein_slurry_brewing")
                )
        ));

        // Each lab bench entry lists its ingredients with counts and then the output stack; for
        // example, four rotten flesh, two dried kelp, two sugar and one bone meal make two
        // SYNTHETIC_PROTEIN.
        registration.addRecipes(JEIRecipeTypes.LAB_BENCH, List.of(
                new LabBenchRecipe(
                        List.of(new ItemStack(Items.ROTTEN_FLESH, 4), new ItemStack(Items.DRIED_KELP, 2),
                                new ItemStack(Items.SUGAR, 2), new ItemStack(Items.BONE_MEAL, 1)),
                        new ItemStack(ItemReg.SYNTHETIC_PROTEIN.get(), 2)
                ),
                new LabBenchRecipe(
                        List.of(new ItemStack(Items.QUARTZ, 4), new ItemStack(Items.GLOWSTONE_DUST, 2),
                                new ItemStack(Items.AMETHYST_SHARD, 2), new ItemStack(Items.GLASS_BOTTLE, 1)),
                        new ItemStack(ItemReg.MINERAL_STABILIZER.get(), 2)
                )
        ));

        // Each chemical tank entry takes two input stacks and a result. UNSTABLE_V_SERUM is the
        // first input of three entries, and the fourth entry differs from the third only in using
        // research data built by createUnstable, which leads to TEMP_V instead of TARGETED_V.
        registration.addRecipes(JEIRecipeTypes.CHEMICAL_TANK, List.of(
                new ChemicalTankRecipe(new ItemStack(ItemReg.STABILIZED_SLURRY.get()), new ItemStack(ItemReg.V_RESIDUE.get()), new ItemStack(ItemReg.UNSTABLE_V_SERUM.get())),
                new ChemicalTankRecipe(new ItemStack(ItemReg.UNSTABLE_V_SERUM.get()), new ItemStack(Items.NETHERITE_SCRAP), new ItemStack(ItemReg.COMPOUND_V.get())),
                new ChemicalTankRecipe(new ItemStack(ItemReg.UNSTABLE_V_SERUM.get()), new ItemStack(ItemReg.RESEARCH_DATA.get()), new ItemStack(ItemReg.TARGETED_V.get())),
                new ChemicalTankRecipe(new ItemStack(ItemReg.UNSTABLE_V_SERUM.get()), ResearchDataItem.createUnstable("Baseline Subject", 10), new ItemStack(ItemReg.TEMP_V.get()))
        ));

        // The specimen jar has one entry that turns four inputs into V_RESIDUE, which in turn
        // feeds the first chemical tank entry.
        registration.addRecipes(JEIRecipeTypes.SPECIMEN_JAR, List.of(
                new SpecimenJarRecipe(
                        List.of(new ItemStack(Items.AMETHYST_SHARD, 4), new ItemStack(Items.ENDER_PEARL, 2),
                                new ItemStack(Items.GLOWSTONE_DUST, 2), new ItemStack(Items.NETHERITE_SCRAP, 1)),
                        new ItemStack(ItemReg.V_RESIDUE.get())
                )
        ));

        // The sequencer and terminal entries form a chain: BLOOD_SAMPLE gives DNA_PROFILE, and
        // DNA_PROFILE with BLANK_DATA_DRIVE gives RESEARCH_DATA for the chemical tank.
        registration.addRecipes(JEIRecipeTypes.DNA_SEQUENCER, List.of(
                new DnaSequencerRecipe(new ItemStack(ItemReg.BLOOD_SAMPLE.get()), new ItemStack(ItemReg.DNA_PROFILE.get()))
        ));

        registration.addRecipes(JEIRecipeTypes.RESEARCH_TERMINAL, List.of(
                new ResearchTerminalRecipe(new ItemStack(ItemReg.DNA_PROFILE.get()), new ItemStack(ItemReg.BLANK_DATA_DRIVE.get()), new ItemStack(ItemReg.RESEARCH_DATA.get()))
        ));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Each catalyst block is shown as the machine for its category, and looking it up in JEI
        // lists that category's recipes.
        registration.addRecipeCatalyst(BlockReg.LAB_BENCH.get(), JEIRecipeTypes.LAB_BENCH);
        registration.addRecipeCatalyst(BlockReg.CHEMICAL_TANK.get(), JEIRecipeTypes.CHEMICAL_TANK);
        registration.addRecipeCatalyst(BlockReg.SPECIMEN_JAR.get(), JEIRecipeTypes.SPECIMEN_JAR);
        registration.addRecipeCatalyst(BlockReg.DNA_SEQUENCER.get(), JEIRecipeTypes.DNA_SEQUENCER);
        registration.addRecipeCatalyst(BlockReg.RESEARCH_TERMINAL.get(), JEIRecipeTypes.RESEARCH_TERMINAL);
    }
}
