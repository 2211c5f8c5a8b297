/*
 * Holds one JEI recipe type for each of the five machine categories, each keyed by the compound_v
 * namespace and its own path and bound to the recipe class that category shows.
 */
package talrovik.compound_v.compat.jei;

import mezz.jei.api.recipe.RecipeType;

import talrovik.compound_v.compat.jei.recipes.ChemicalTankRecipe;
import talrovik.compound_v.compat.jei.recipes.DnaSequencerRecipe;
import talrovik.compound_v.compat.jei.recipes.LabBenchRecipe;
import talrovik.compound_v.compat.jei.recipes.ResearchTerminalRecipe;
import talrovik.compound_v.compat.jei.recipes.SpecimenJarRecipe;

public class JEIRecipeTypes {
    /**
     * The plugin registers recipes and catalysts under these same constants, so changing a path or
     * class here changes that category's id in JEI.
     */
    public static final RecipeType<LabBenchRecipe> LAB_BENCH = RecipeType.create("compound_v", "lab_bench", LabBenchRecipe.class);
    public static final RecipeType<ChemicalTankRecipe> CHEMICAL_TANK = RecipeType.create("compound_v", "chemical_tank", ChemicalTankRecipe.class);
    public static final RecipeType<SpecimenJarRecipe> SPECIMEN_JAR = RecipeType.create("compound_v", "specimen_jar", SpecimenJarRecipe.class);
    public static final RecipeType<DnaSequencerRecipe> DNA_SEQUENCER = RecipeType.create("compound_v", "dna_sequencer", DnaSequencerRecipe.class);
    public static final RecipeType<ResearchTerminalRecipe> RESEARCH_TERMINAL = RecipeType.create("compound_v", "research_terminal", ResearchTerminalRecipe.class);
}
