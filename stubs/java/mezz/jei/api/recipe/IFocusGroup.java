package mezz.jei.api.recipe;

/** Stand-in for JEI's IFocusGroup: the ingredients the viewer looked up (the stand-in never has any). */
public interface IFocusGroup {
    IFocusGroup EMPTY = new IFocusGroup() {};
}
