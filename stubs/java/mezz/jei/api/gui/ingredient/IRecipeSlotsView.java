package mezz.jei.api.gui.ingredient;

/** Stand-in for JEI's IRecipeSlotsView: the laid-out slots handed to a category's draw (read by no caller). */
public interface IRecipeSlotsView {}
