/*
 * Describes for JEI how chemical tank recipes are shown: two input slots, one output slot and a
 * drawn arrow on a blank 160 by 65 pixel panel. The constructor builds the drawables and title
 * once and the getters return them. setRecipe fills the slots from the recipe's primary, secondary
 * and output stacks, and draw paints the arrow on every render.
 */
package talrovik.compound_v.compat.jei.categories;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.category.IRecipeCategory;

import talrovik.compound_v.compat.jei.recipes.ChemicalTankRecipe;

public class ChemicalTankRecipeCategory implements IRecipeCategory<ChemicalTankRecipe> {
    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable slotDrawable;
    private final net.minecraft.network.chat.Component title;

    public ChemicalTankRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.createBlankDrawable(160, 65);
        this.icon = guiHelper.createDrawableItemStack(new net.minecraft.world.item.ItemStack(talrovik.compound_v.registry.BlockReg.CHEMICAL_TANK.get()));
        this.slotDrawable = guiHelper.getSlotDrawable();
        this.title = net.minecraft.network.chat.Component.translatable("container.compound_v.chemical_tank");
    }

    public mezz.jei.api.recipe.RecipeType<ChemicalTankRecipe> getRecipeType() { return talrovik.compound_v.compat.jei.JEIRecipeTypes.CHEMICAL_TANK; }
    public net.minecraft.network.chat.Component getTitle() { return title; }
    public mezz.jei.api.gui.drawable.IDrawable getBackground() { return background; }
    public mezz.jei.api.gui.drawable.IDrawable getIcon() { return icon; }

    @Override
    public void setRecipe(mezz.jei.api.gui.builder.IRecipeLayoutBuilder builder, ChemicalTankRecipe recipe, mezz.jei.api.recipe.IFocusGroup focuses) {
        // The slot frame is drawn one pixel up and left of the slot position, so the 16 pixel item
        // sits inside its border. Every slot below does the same.
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.INPUT, 16, 17).addItemStack(recipe.primary()).setBackground(slotDrawable, -1, -1);
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.INPUT, 52, 17).addItemStack(recipe.secondary()).setBackground(slotDrawable, -1, -1);
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.OUTPUT, 108, 17).addItemStack(recipe.output()).setBackground(slotDrawable, -1, -1);
    }

    @Override
    public void draw(ChemicalTankRecipe recipe, mezz.jei.api.gui.ingredient.IRecipeSlotsView recipeSlotsView, net.minecraft.client.gui.GuiGraphics gui, double mouseX, double mouseY) {
        int x = 76, y = 24;
        int arrowColor = 0xFF555566;
        // The horizontal shaft is 24 by 2 pixels, from x 76 to 100 at y 27 to 29. It starts 8
        // pixels past the secondary slot's right edge at 68.
        gui.fill(x, y + 3, x + 24, y + 5, arrowColor);
        // The arrow head is a 4 by 8 block at x 96 to 100 and y 24 to 32. It is centred on the
        // shaft at y 28 and ends 8 pixels before the output slot at 108.
        gui.fill(x + 20, y, x + 24, y + 8, arrowColor);
    }
}
