/*
 * Drives a placed Chemical Tank through the Machine helper, which moves items only by slot clicks,
 * and checks its two-step chain. Stabilized slurry plus V residue gives unstable V serum, and that
 * serum with a third input gives Compound V, Targeted V or Temp V. Every reaction goes through
 * react, which fixes the timing and the output slot, so the test method only picks inputs and
 * checks results.
 */
package talrovik.compound_v.machines;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import talrovik.compound_v.item.tweaks.ResearchDataItem;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.registry.ItemReg;
import talrovik.compound_v.tweaks.DnaData;
import talrovik.compound_v.tweaks.DnaResearchCategory;
import talrovik.compound_v.tweaks.ResearchQuality;

/** Job 5: the Chemical Tank makes unstable V serum, then Compound V, Targeted V or Temp V from it. */
class ChemicalTankTest {
    /**
     * JUnit builds a new test instance for each test method, so each test starts a fresh game with
     * the tank placed and its screen open.
     */
    final Machine m = new Machine(BlockReg.CHEMICAL_TANK);

    /**
     * Loads slots 0 and 1, then checks a 600-tick run: half way the bar is half full, one tick
     * early output slot 2 is still empty, and on tick 600 both inputs are used up before the
     * product is carried out by clicks.
     */
    ItemStack react(ItemStack primary, ItemStack secondary) {
        m.put(primary, 0);
        m.put(secondary, 1);
        m.tick(300);
        var frame = m.game.frame();
        assertTrue(m.showsPanelAndSlots(frame));
        // Half the 48 px track is 24 columns by 6 rows, 144 px; taking 12 × 2 = 24 away leaves the
        // 120 pink pixels that bar counts.
        assertEquals(24 * 6 - 12 * 2, m.bar(frame, 96, 18), "half the bar, less its highlight");
        m.tick(299);
        assertTrue(m.slot(2).isEmpty());
        m.tick(1);
        assertTrue(m.slot(0).isEmpty() && m.slot(1).isEmpty());
        return m.take(2);
    }

    @Test
    void turnsSlurryAndResidueIntoUnstableVAndThatIntoCompoundTargetedOrTempV() {
        ItemStack unstable = react(new ItemStack(ItemReg.STABILIZED_SLURRY.get()), new ItemStack(ItemReg.V_RESIDUE.get()));
        assertTrue(unstable.is(ItemReg.UNSTABLE_V_SERUM.get()));
        // Each reaction gets a copy, so the one serum stack from the first reaction can feed all
        // three follow-ups.
        assertTrue(react(unstable.copy(), new ItemStack(Items.NETHERITE_SCRAP)).is(ItemReg.COMPOUND_V.get()));
        ItemStack targeted = react(unstable.copy(), ResearchDataItem.create(DnaResearchCategory.OPTIC, ResearchQuality.REFINED, "Dev"));
        assertTrue(targeted.is(ItemReg.TARGETED_V.get()));
        // The category and quality written on the research data must reach the Targeted V
        // unchanged.
        assertEquals(DnaResearchCategory.OPTIC, DnaData.category(targeted));
        assertEquals(ResearchQuality.REFINED, DnaData.quality(targeted));
        assertTrue(react(unstable.copy(), ResearchDataItem.createUnstable("Dev", 3)).is(ItemReg.TEMP_V.get()));
    }
}
