/*
 * Describes for JEI how research terminal recipes are shown: a profile input above a drive input,
 * one output and an arrow on a blank 160 by 65 pixel panel. The constructor builds the drawables
 * and title once and the getters expose them. setRecipe places the three stacks taken from the
 * recipe, and draw paints the arrow on every render.
 */
package talrovik.compound_v.compat.jei.categories;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.category.IRecipeCategory;

import talrovik.compound_v.compat.jei.recipes.ResearchTerminalRecipe;

public class ResearchTerminalRecipeCategory implements IRecipeCategory<ResearchTerminalRecipe> {
    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable slotDrawable;
    private final net.minecraft.network.chat.Component title;

    public ResearchTerminalRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.createBlankDrawable(160, 65);
        this.icon = guiHelper.createDrawableItemStack(new net.minecraft.world.item.ItemStack(talrovik.compound_v.registry.BlockReg.RESEARCH_TERMINAL.get()));
        this.slotDrawable = guiHelper.getSlotDrawable();
        this.title = net.minecraft.network.chat.Component.translatable("container.compound_v.research_terminal");
    }

    public mezz.jei.api.recipe.RecipeType<ResearchTerminalRecipe> getRecipeType() { return talrovik.compound_v.compat.jei.JEIRecipeTypes.RESEARCH_TERMINAL; }
    public net.minecraft.network.chat.Component getTitle() { return title; }
    public mezz.jei.api.gui.drawable.IDrawable getBackground() { return background; }
    public mezz.jei.api.gui.drawable.IDrawable getIcon() { return icon; }

    @Override
    public void setRecipe(mezz.jei.api.gui.builder.IRecipeLayoutBuilder builder, ResearchTerminalRecipe recipe, mezz.jei.api.recipe.IFocusGroup focuses) {
        // Both inputs share column x 16 and sit 26 pixels apart, at y 8 and 34. That leaves a 10
        // pixel gap between the 16 pixel slots, and the lower slot ends at y 50, inside the 65
        // pixel panel.
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.INPUT, 16, 8).addItemStack(recipe.profile()).setBackground(slotDrawable, -1, -1);
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.INPUT, 16, 34).addItemStack(recipe.drive()).setBackground(slotDrawable, -1, -1);
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.OUTPUT, 108, 17).addItemStack(recipe.output()).setBackground(slotDrawable, -1, -1);
    }

    @Override
    public void draw(ResearchTerminalRecipe recipe, mezz.jei.api.gui.ingredient.IRecipeSlotsView recipeSlotsView, net.minecraft.client.gui.GuiGraphics gui, double mouseX, double mouseY) {
        int x = 60, y = 24;
        int arrowColor = 0xFF555566;
        // The shaft is 40 by 2 pixels, from x 60 to 100, with a 4 by 8 head at its right end. It
        // ends 8 pixels before the output slot at 108.
        gui.fill(x, y + 3, x + 40, y + 5, arrowColor);
        gui.fill(x + 36, y, x + 40, y + 8, arrowColor);
    }
}
