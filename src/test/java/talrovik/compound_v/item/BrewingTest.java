package talrovik.compound_v.item;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import org.junit.jupiter.api.Test;
import standin.Game;
import talrovik.compound_v.registry.ItemReg;

/** Job 2: the brewing steps the start registers, brewed by the host's PotionBrewing. */
class BrewingTest {
    @Test
    void brewsWaterToSlurryToStabilizedSlurryAndRefusesOtherPotions() {
        Game.start();
        PotionBrewing brewing = PotionBrewing.getInstance();
        ItemStack protein = new ItemStack(ItemReg.SYNTHETIC_PROTEIN.get());
        ItemStack slurry = brewing.mix(protein, PotionContents.createItemStack(Items.POTION, Potions.WATER));
        assertTrue(slurry.is(ItemReg.PROTEIN_SLURRY.get()));
        assertTrue(brewing.mix(new ItemStack(ItemReg.MINERAL_STABILIZER.get()), slurry).is(ItemReg.STABILIZED_SLURRY.get()));

        // Only a water potion is an input: an awkward potion or a bottle without contents brews nothing.
        ItemStack awkward = PotionContents.createItemStack(Items.POTION, Potions.AWKWARD);
        assertFalse(brewing.hasMix(awkward, protein));
        assertFalse(brewing.hasMix(new ItemStack(Items.POTION), protein));
    }
}
