package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe;

/** Stand-in for JEI's RecipeTypes: the types of JEI's own vanilla categories (brewing only here). */
public final class RecipeTypes {
    public static final RecipeType<IJeiBrewingRecipe> BREWING = RecipeType.create("minecraft", "brewing", IJeiBrewingRecipe.class);

    private RecipeTypes() {}
}
