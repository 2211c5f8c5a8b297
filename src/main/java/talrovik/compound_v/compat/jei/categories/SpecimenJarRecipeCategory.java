/*
 * Describes for JEI how specimen jar recipes are shown: four inputs in a 2 by 2 grid, one output
 * slot and a drawn arrow on a blank 160 by 65 pixel panel. The constructor builds the drawables
 * and title once for the getters. setRecipe copies the first four entries of the recipe's input
 * list and its output into slots, and draw repaints the arrow each frame.
 */
package talrovik.compound_v.compat.jei.categories;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.category.IRecipeCategory;

import talrovik.compound_v.compat.jei.recipes.SpecimenJarRecipe;

public class SpecimenJarRecipeCategory implements IRecipeCategory<SpecimenJarRecipe> {
    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable slotDrawable;
    private final net.minecraft.network.chat.Component title;

    public SpecimenJarRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.createBlankDrawable(160, 65);
        this.icon = guiHelper.createDrawableItemStack(new net.minecraft.world.item.ItemStack(talrovik.compound_v.registry.BlockReg.SPECIMEN_JAR.get()));
        this.slotDrawable = guiHelper.getSlotDrawable();
        this.title = net.minecraft.network.chat.Component.translatable("container.compound_v.specimen_jar");
    }

    public mezz.jei.api.recipe.RecipeType<SpecimenJarRecipe> getRecipeType() { return talrovik.compound_v.compat.jei.JEIRecipeTypes.SPECIMEN_JAR; }
    public net.minecraft.network.chat.Component getTitle() { return title; }
    public mezz.jei.api.gui.drawable.IDrawable getBackground() { return background; }
    public mezz.jei.api.gui.drawable.IDrawable getIcon() { return icon; }

    @Override
    public void setRecipe(mezz.jei.api.gui.builder.IRecipeLayoutBuilder builder, SpecimenJarRecipe recipe, mezz.jei.api.recipe.IFocusGroup focuses) {
        // 4 Inputs in 2x2
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.INPUT, 16, 8).addItemStacks(java.util.List.of(recipe.inputs().get(0))).setBackground(slotDrawable, -1, -1);
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.INPUT, 34, 8).addItemStacks(java.util.List.of(recipe.inputs().get(1))).setBackground(slotDrawable, -1, -1);
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.INPUT, 16, 26).addItemStacks(java.util.List.of(recipe.inputs().get(2))).setBackground(slotDrawable, -1, -1);
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.INPUT, 34, 26).addItemStacks(java.util.List.of(recipe.inputs().get(3))).setBackground(slotDrawable, -1, -1);
        
        // Output
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.OUTPUT, 108, 17).addItemStack(recipe.output()).setBackground(slotDrawable, -1, -1);
    }

    @Override
    public void draw(SpecimenJarRecipe recipe, mezz.jei.api.gui.ingredient.IRecipeSlotsView recipeSlotsView, net.minecraft.client.gui.GuiGraphics gui, double mouseX, double mouseY) {
        int x = 60, y = 24;
        int arrowColor = 0xFF555566;
        // The shaft is 40 by 2 pixels at y 27 to 29. It runs from 10 pixels past the grid's right
        // edge at 50 to x 100.
        gui.fill(x, y + 3, x + 40, y + 5, arrowColor);
        // The head is a 4 by 8 block at x 96 to 100, centred on the shaft at y 28 and ending 8
        // pixels before the output at 108.
        gui.fill(x + 36, y, x + 40, y + 8, arrowColor);
    }
}
