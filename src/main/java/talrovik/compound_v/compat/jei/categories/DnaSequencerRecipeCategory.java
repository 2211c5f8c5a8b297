/*
 * Describes for JEI how DNA sequencer recipes are shown: one input slot, one output slot and an
 * arrow drawn between them on a blank 160 by 65 pixel panel. The constructor builds the drawables
 * and title once and the getters expose them. setRecipe fills the slots from the recipe's input
 * and output, and draw repaints the arrow each time JEI renders the recipe.
 */
package talrovik.compound_v.compat.jei.categories;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.category.IRecipeCategory;

import talrovik.compound_v.compat.jei.recipes.DnaSequencerRecipe;

public class DnaSequencerRecipeCategory implements IRecipeCategory<DnaSequencerRecipe> {
    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable slotDrawable;
    private final net.minecraft.network.chat.Component title;

    public DnaSequencerRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.createBlankDrawable(160, 65);
        this.icon = guiHelper.createDrawableItemStack(new net.minecraft.world.item.ItemStack(talrovik.compound_v.registry.BlockReg.DNA_SEQUENCER.get()));
        this.slotDrawable = guiHelper.getSlotDrawable();
        this.title = net.minecraft.network.chat.Component.translatable("container.compound_v.dna_sequencer");
    }

    public mezz.jei.api.recipe.RecipeType<DnaSequencerRecipe> getRecipeType() { return talrovik.compound_v.compat.jei.JEIRecipeTypes.DNA_SEQUENCER; }
    public net.minecraft.network.chat.Component getTitle() { return title; }
    public mezz.jei.api.gui.drawable.IDrawable getBackground() { return background; }
    public mezz.jei.api.gui.drawable.IDrawable getIcon() { return icon; }

    @Override
    public void setRecipe(mezz.jei.api.gui.builder.IRecipeLayoutBuilder builder, DnaSequencerRecipe recipe, mezz.jei.api.recipe.IFocusGroup focuses) {
        // Both slots share y 17, which keeps them on one row with the arrow between them.
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.INPUT, 16, 17).addItemStack(recipe.input()).setBackground(slotDrawable, -1, -1);
        builder.addSlot(mezz.jei.api.recipe.RecipeIngredientRole.OUTPUT, 108, 17).addItemStack(recipe.output()).setBackground(slotDrawable, -1, -1);
    }

    @Override
    public void draw(DnaSequencerRecipe recipe, mezz.jei.api.gui.ingredient.IRecipeSlotsView recipeSlotsView, net.minecraft.client.gui.GuiGraphics gui, double mouseX, double mouseY) {
        int x = 60, y = 24;
        int arrowColor = 0xFF555566;
        // The shaft is 40 by 2 pixels, from x 60 to 100. That leaves a 28 pixel gap after the
        // input slot's right edge at 32 and 8 pixels before the output at 108.
        gui.fill(x, y + 3, x + 40, y + 5, arrowColor);
        // The head covers the shaft's last 4 pixels, x 96 to 100, and is 8 pixels tall.
        gui.fill(x + 36, y, x + 40, y + 8, arrowColor);
    }
}
