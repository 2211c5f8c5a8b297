package standin;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe;
import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ItemLike;

/**
 * Stand-in for the JEI mod's runtime (no API counterpart): finds the @JeiPlugin classes of the loaded mods, calls
 * them in JEI's order (categories, recipes, catalysts), keeps what they register, and lays out and draws one recipe.
 */
public final class JeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IJeiHelpers, IGuiHelper, IVanillaRecipeFactory {
    private static JeiRuntime current;
    private final List<IModPlugin> plugins = new ArrayList<>();
    private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();

    /** Host part: loads the plugins found next to the mods files and runs their registration. */
    public static JeiRuntime load() {
        JeiRuntime jei = new JeiRuntime();
        ClassLoader cl = JeiRuntime.class.getClassLoader();
        // JEI takes its plugins from the annotation data the mod loader collects; here a class
        // file is loaded only if its bytes contain the JeiPlugin descriptor, and its no-argument
        // constructor is then run.
        RecipeManager.classpathFiles(Loader.MODS_TOML, p -> p.endsWith(".class")).forEach((path, bytes) -> {
            if (!new String(bytes, StandardCharsets.ISO_8859_1).contains("Lmezz/jei/api/JeiPlugin;")) return;
            try {
                Class<?> c = Class.forName(path.substring(0, path.length() - 6).replace('/', '.'), true, cl);
                if (c.isAnnotationPresent(mezz.jei.api.JeiPlugin.class)) jei.plugins.add((IModPlugin) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("JEI plugin " + path, e);
            }
        });
        // JEI calls more plugin hooks than these, such as subtypes, ingredients, GUI handlers and
        // recipe transfer; only these three run here, each one over all plugins before the next
        // begins.
        for (IModPlugin p : jei.plugins) p.registerCategories(jei);
        for (IModPlugin p : jei.plugins) p.registerRecipes(jei);
        for (IModPlugin p : jei.plugins) p.registerRecipeCatalysts(jei);
        return current = jei;
    }

    public static JeiRuntime get() {
        if (current == null) throw new IllegalStateException("JEI not loaded");
        return current;
    }

    public Map<RecipeType<?>, IRecipeCategory<?>> categories() { return java.util.Collections.unmodifiableMap(categories); }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> category(RecipeType<T> type) { return (IRecipeCategory<T>) categories.get(type); }

    @SuppressWarnings("unchecked")
    public <T> List<T> recipes(RecipeType<T> type) { return (List<T>) List.copyOf(recipes.getOrDefault(type, List.of())); }

    public List<ItemStack> catalysts(RecipeType<?> type) { return List.copyOf(catalysts.getOrDefault(type, List.of())); }

    // Registrations
    @Override public IJeiHelpers getJeiHelpers() { return this; }
    @Override public IGuiHelper getGuiHelper() { return this; }
    @Override public IVanillaRecipeFactory getVanillaRecipeFactory() { return this; }

    @Override public void addRecipeCategories(IRecipeCategory<?>... added) {
        for (IRecipeCategory<?> c : added) {
            if (categories.putIfAbsent(c.getRecipeType(), c) != null) throw new IllegalStateException("Duplicate category " + c.getRecipeType());
        }
    }

    @Override public <T> void addRecipes(RecipeType<T> type, List<T> added) {
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(added);
    }

    @Override public void addRecipeCatalyst(ItemLike catalyst, RecipeType<?>... types) {
        for (RecipeType<?> t : types) catalysts.computeIfAbsent(t, k -> new ArrayList<>()).add(new ItemStack(catalyst));
    }

    @Override public IJeiBrewingRecipe createBrewingRecipe(List<ItemStack> ingredients, List<ItemStack> potionInputs, ItemStack potionOutput, ResourceLocation uid) {
        return new BrewingRecipe(List.copyOf(ingredients), List.copyOf(potionInputs), potionOutput, uid);
    }

    private record BrewingRecipe(List<ItemStack> getIngredients, List<ItemStack> getPotionInputs, ItemStack getPotionOutput,
            ResourceLocation getUid) implements IJeiBrewingRecipe {}

    // Drawables
    private record Drawable(int getWidth, int getHeight, Painter painter) implements IDrawable {
        @Override public void draw(GuiGraphics g, int x, int y) { painter.paint(g, x, y); }
    }

    private interface Painter { void paint(GuiGraphics g, int x, int y); }

    @Override public IDrawable createBlankDrawable(int width, int height) { return new Drawable(width, height, (g, x, y) -> {}); }

    @Override public IDrawable createDrawableItemStack(ItemStack stack) {
        ItemStack shown = stack.copy();
        return new Drawable(16, 16, (g, x, y) -> g.renderItem(shown, x, y));
    }

    /** An 18x18 slot frame: dark top-left edge, light bottom-right edge, grey inside. */
    @Override public IDrawable getSlotDrawable() {
        return new Drawable(18, 18, (g, x, y) -> {
            g.fill(x, y, x + 18, y + 18, 0xFF373737);
            g.fill(x + 1, y + 1, x + 18, y + 18, 0xFFFFFFFF);
            g.fill(x + 1, y + 1, x + 17, y + 17, 0xFF8B8B8B);
        });
    }

    // Layout and drawing
    /** One laid-out slot: its role, item position, stacks and frame. */
    public static final class Slot implements IRecipeSlotBuilder {
        public final RecipeIngredientRole role;
        public final int x, y;
        public final List<ItemStack> stacks = new ArrayList<>();
        public IDrawable background;
        public int backgroundX, backgroundY;

        Slot(RecipeIngredientRole role, int x, int y) { this.role = role; this.x = x; this.y = y; }

        @Override public IRecipeSlotBuilder addItemStack(ItemStack stack) { stacks.add(stack); return this; }
        @Override public IRecipeSlotBuilder addItemStacks(List<ItemStack> added) { stacks.addAll(added); return this; }
        @Override public IRecipeSlotBuilder setBackground(IDrawable drawable, int dx, int dy) {
            background = drawable;
            backgroundX = dx;
            backgroundY = dy;
            return this;
        }
        @Override public String toString() { return role + "@" + x + "," + y + stacks; }
    }

    /** The slots a category's setRecipe added, in order. */
    public record Layout(List<Slot> slots) implements IRecipeLayoutBuilder, IRecipeSlotsView {
        @Override public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot s = new Slot(role, x, y);
            slots.add(s);
            return s;
        }
    }

    public <T> Layout layout(RecipeType<T> type, T recipe) {
        Layout layout = new Layout(new ArrayList<>());
        // The focus group is always empty here, so a category never lays out for a focused
        // ingredient as it can in JEI's own recipe view.
        category(type).setRecipe(layout, recipe, IFocusGroup.EMPTY);
        return layout;
    }

    /** Draws the recipe as JEI's recipe view does: panel, background, slot frames and first stacks, the category's extras. */
    public <T> BufferedImage draw(RecipeType<T> type, T recipe) {
        IRecipeCategory<T> category = category(type);
        IDrawable background = category.getBackground();
        BufferedImage image = new BufferedImage(background.getWidth(), background.getHeight(), BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(image);
        g.fill(0, 0, image.getWidth(), image.getHeight(), 0xFFC6C6C6);
        background.draw(g, 0, 0);
        Layout layout = layout(type, recipe);
        Font font = new Font();
        for (Slot s : layout.slots()) {
            if (s.background != null) s.background.draw(g, s.x + s.backgroundX, s.y + s.backgroundY);
            if (s.stacks.isEmpty()) continue;
            g.renderItem(s.stacks.get(0), s.x, s.y);
            g.renderItemDecorations(font, s.stacks.get(0), s.x, s.y);
        }
        // The mouse is always passed as -1,-1, so anything a category draws only while hovered
        // never appears in these images.
        category.draw(recipe, layout, g, -1, -1);
        return image;
    }
}
