package mezz.jei.api.recipe;

/** Stand-in for JEI's RecipeIngredientRole: what a recipe slot's ingredients are for. */
public enum RecipeIngredientRole { INPUT, OUTPUT }
