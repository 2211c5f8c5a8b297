package mezz.jei.api.registration;

import java.util.List;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;

/** Stand-in for JEI's IRecipeRegistration. */
public interface IRecipeRegistration {
    /**
     * JEI's interface declares more methods than these two.
     */
    IVanillaRecipeFactory getVanillaRecipeFactory();

    <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes);
}
