/*
 * Describes for JEI how lab bench recipes are shown: four inputs in a 2 by 2 grid, one output and
 * an arrow on a blank 160 by 65 pixel panel. The constructor builds the drawables and title once
 * and the getters return them. setRecipe reads the first four entries of the recipe's input list
 * into the grid, and draw paints the arrow each frame.
 */
package talrovik.compound_v.compat.jei.categories;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.category.IRecipeCategory;

import talrovik.compound_v.compat.jei.recipes.LabBenchRecipe;

public class LabBenchRecipeCategory implements IRecipeCategory<LabBenchRecipe> {
    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable slotDrawable;
    private final net.minecraft.network.chat.Component title;

    public LabBenchRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.createBlankDrawable(160, 65);
        this.icon = guiHelper.createDrawableItemStack(new net.minecraft.world.item.ItemStack(talrovik.compound_v.registry.BlockReg.LAB_BENCH.get()));
        this.slotDrawable = guiHelper.getSlotDrawable();
        this.title = net.minecraft.network.chat.Component.translatable("container.compound_v.lab_bench");
    }

    public mezz.jei.api.recipe.RecipeType<LabBenchRecipe> getRecipeType() { return talrovik.compound_v.compat.jei.JEIRecipeTypes.LAB_BENCH; }
    public net.minecraft.network.chat.Component getTitle() { return title; }
    public mezz.jei.api.gui.drawable.IDrawable getBackground() { return background; }
    public mezz.jei.api.gui.drawable.IDrawable getIcon() { return icon; }

    @Override
    public void setRecipe(mezz.jei.api.gui.builder.IRecipeLayoutBuilder builder, LabBenchRecipe recipe, mezz.jei.api.recipe.IFocusGroup focuses) {
        // 4 inputs in a 2x2 grid
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.INPUT, 16, 8).addItemStacks(java.util.List.of(recipe.inputs().get(0))).setBackground(slotDrawable, -1, -1);
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.INPUT, 34, 8).addItemStacks(java.util.List.of(recipe.inputs().get(1))).setBackground(slotDrawable, -1, -1);
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.INPUT, 16, 26).addItemStacks(java.util.List.of(recipe.inputs().get(2))).setBackground(slotDrawable, -1, -1);
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.INPUT, 34, 26).addItemStacks(java.util.List.of(recipe.inputs().get(3))).setBackground(slotDrawable, -1, -1);
        
        // Output
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.OUTPUT, 108, 17).addItemStack(recipe.output()).setBackground(slotDrawable, -1, -1);
    }

    @Override
    public void draw(LabBenchRecipe recipe, mezz.jei.api.gui.ingredient.IRecipeSlotsView recipeSlotsView, net.minecraft.client.gui.GuiGraphics gui, double mouseX, double mouseY) {
        int x = 60, y = 24;
        int arrowColor = 0xFF555566;
        // This is the same 40 pixel arrow as the DNA sequencer's, from x 60 to 100. It starts 10
        // pixels past the grid's right edge at 50.
        gui.fill(x, y + 3, x + 40, y + 5, arrowColor);
        gui.fill(x + 36, y, x + 40, y + 8, arrowColor);
    }
}
