package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for JEI's RecipeType: a recipe type's id and recipe class; equal by id and class. */
public final class RecipeType<T> {
    private final ResourceLocation uid;
    /**
     * JEI offers getRecipeClass; here the class has no getter and only takes part in equals.
     */
    private final Class<? extends T> recipeClass;

    public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {
        this.uid = uid;
        this.recipeClass = recipeClass;
    }

    public static <T> RecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(ResourceLocation.fromNamespaceAndPath(namespace, path), recipeClass);
    }

    public ResourceLocation getUid() { return uid; }

    @Override public boolean equals(Object o) {
        return o instanceof RecipeType<?> t && uid.equals(t.uid) && recipeClass == t.recipeClass;
    }
    @Override public int hashCode() { return uid.hashCode(); }
    @Override public String toString() { return "RecipeType[" + uid + "]"; }
}
