/*
 * Reads the JEI runtime after Game start. It checks the plugin's five compound_v categories, their
 * recipe counts and single catalysts, the one brewing recipe, and the Lab Bench slot layout and
 * drawing. It then checks that the seven lab equipment crafting recipes load, and vanish after the
 * config flag is turned off and the game is restarted from the same directory. types and machines
 * are parallel lists matched by index.
 */
package talrovik.compound_v.jei;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.JeiRuntime;
import talrovik.compound_v.compat.jei.JEIRecipeTypes;
import talrovik.compound_v.compat.jei.recipes.LabBenchRecipe;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.registry.ItemReg;

/** Jobs 26 and 27: the JEI plugin's categories, recipes, catalysts and layout; lab equipment recipes behind the config. */
class JeiAndRecipeConditionTest {
    @Test
    void registersFiveCategoriesTheBrewingRecipeCatalystsAndTheLabBenchLayout() {
        Game.start();
        JeiRuntime jei = JeiRuntime.get();
        List<RecipeType<?>> types = List.of(JEIRecipeTypes.LAB_BENCH, JEIRecipeTypes.CHEMICAL_TANK, JEIRecipeTypes.SPECIMEN_JAR,
                JEIRecipeTypes.DNA_SEQUENCER, JEIRecipeTypes.RESEARCH_TERMINAL);
        List<Supplier<Block>> machines = List.of(BlockReg.LAB_BENCH, BlockReg.CHEMICAL_TANK, BlockReg.SPECIMEN_JAR,
                BlockReg.DNA_SEQUENCER, BlockReg.RESEARCH_TERMINAL);
        // Only compound_v categories are compared, and in registration order.
        assertEquals(types, jei.categories().keySet().stream().filter(t -> t.getUid().getNamespace().equals("compound_v")).toList());
        // Lab Bench has 2 recipes, Chemical Tank 4, and each other category 1.
        assertEquals(List.of(2, 4, 1, 1, 1), types.stream().map(t -> jei.recipes(t).size()).toList());
        for (int i = 0; i < 5; i++) {
            assertEquals(1, jei.catalysts(types.get(i)).size());
            // Each category has one catalyst: the item of the matching machine block.
            assertTrue(jei.catalysts(types.get(i)).get(0).is(machines.get(i).get().asItem()), "catalyst of " + types.get(i));
        }

        List<IJeiBrewingRecipe> brewing = jei.recipes(RecipeTypes.BREWING);
        // Exactly one recipe in the brewing category, protein with a water potion making slurry.
        assertEquals(1, brewing.size());
        assertTrue(brewing.get(0).getIngredients().get(0).is(ItemReg.SYNTHETIC_PROTEIN.get()));
        assertTrue(brewing.get(0).getPotionInputs().get(0).get(DataComponents.POTION_CONTENTS).is(Potions.WATER));
        assertTrue(brewing.get(0).getPotionOutput().is(ItemReg.PROTEIN_SLURRY.get()));

        LabBenchRecipe protein = jei.<LabBenchRecipe>recipes(JEIRecipeTypes.LAB_BENCH).get(0);
        // Each slot is flattened to "role@x,y:count path", so the whole layout compares as one
        // list.
        List<String> slots = jei.layout(JEIRecipeTypes.LAB_BENCH, protein).slots().stream().map(s -> s.role + "@" + s.x + "," + s.y
                + ":" + s.stacks.get(0).getCount() + " " + BuiltInRegistries.ITEM.getKey(s.stacks.get(0).getItem()).getPath()).toList();
        // The four inputs sit in a 2×2 grid, 18 pixels apart at x 16/34 and y 8/26, with the
        // output at 108, 17.
        assertEquals(List.of("INPUT@16,8:4 rotten_flesh", "INPUT@34,8:2 dried_kelp", "INPUT@16,26:2 sugar", "INPUT@34,26:1 bone_meal",
                "OUTPUT@108,17:2 synthetic_protein"), slots);
        var image = jei.draw(JEIRecipeTypes.LAB_BENCH, protein);
        // Pixels of the drawn arrow and of a slot frame must have the exact colours asserted.
        assertEquals(0xFF555566, image.getRGB(80, 28), "arrow shaft");
        assertEquals(0xFF555566, image.getRGB(98, 24), "arrow head");
        assertEquals(0xFF373737, image.getRGB(15, 7), "edge of the first input's slot frame");
    }

    @Test
    void labEquipmentRecipesLoadOnlyWhileAllowed() throws Exception {
        Game game = Game.start();
        Set<String> lab = Set.of("lab_bench", "chemical_tank", "dna_sequencer", "specimen_jar", "research_terminal", "stasis_pod", "vial_rack");
        Set<String> loaded = RecipeManager.get().getRecipeIds().stream().filter(id -> id.getNamespace().equals("compound_v"))
                .map(ResourceLocation::getPath).collect(Collectors.toSet());
        // Only the seven lab recipes load in the compound_v namespace.
        assertEquals(lab, loaded);
        for (String path : lab) {
            // Each recipe's id matches the id of the item it makes.
            assertTrue(RecipeManager.get().byId(ResourceLocation.fromNamespaceAndPath("compound_v", path)).orElseThrow()
                    .is(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("compound_v", path))));
        }

        // The player turns "Allow Lab Equipment Crafting" off in the config file and restarts.
        Path file = game.gameDir().resolve("config/compound_v-common.toml");
        // Turns the flag off in the common TOML config on disk.
        Files.writeString(file, Files.readString(file).replace("allowLabEquipmentCrafting = true", "allowLabEquipmentCrafting = false"));
        // Restarting from the same directory reads the edited file.
        Game.start(game.gameDir());
        // The message lists the ids if any are still loaded.
        assertTrue(RecipeManager.get().getRecipeIds().stream().noneMatch(id -> id.getNamespace().equals("compound_v")),
                "" + RecipeManager.get().getRecipeIds());
    }
}
