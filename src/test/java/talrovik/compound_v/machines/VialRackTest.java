/*
 * Fills a placed Vial Rack with six different vials by slot clicks, then checks the screen, the
 * renderer's quad count, a save and load round trip, and the turn with the block's facing. A
 * second test places a Stasis Pod beside the empty rack and checks its renderer draws the glass
 * shell only while the config flag for its glow is on.
 */
package talrovik.compound_v.machines;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import org.junit.jupiter.api.Test;
import talrovik.compound_v.Config;
import talrovik.compound_v.block.entity.tweaks.VialRackBlockEntity;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.registry.ItemReg;

/** Job 6 and the renderers of the rack and the Stasis Pod (job 25): six vials kept, saved with the block and drawn. */
class VialRackTest {
    final Machine m = new Machine(BlockReg.VIAL_RACK);

    @Test
    void keepsSixVialsSavesThemAndDrawsSix() {
        m.put(new ItemStack(ItemReg.COMPOUND_V.get(), 3), 0);
        // Three vials are offered but slot 0 takes one; put clicks the other two back to hotbar
        // slot 0.
        assertEquals(2, m.player.getInventory().getItem(0).getCount(), "one vial a slot");
        Item[] vials = {ItemReg.UNSTABLE_V_SERUM.get(), ItemReg.STABILIZED_SLURRY.get(), ItemReg.PROTEIN_SLURRY.get(), ItemReg.TEMP_V.get(), ItemReg.ANTI_V.get()};
        for (int i = 0; i < 5; i++) m.put(new ItemStack(vials[i]), i + 1);
        assertTrue(m.showsPanelAndSlots(m.game.frame()));
        // Each vial is six boxes of six quads: 6 × 6 × 6 = 216.
        assertEquals(6 * 6 * 6, m.quads(), "six vials of six boxes");

        BlockEntity placed = m.game.level().getBlockEntity(m.pos);
        // Round-trips the rack through its saved data and swaps the loaded entity into the level
        // before checking slots 1 to 5 and the drawing again.
        var loaded = (VialRackBlockEntity) BlockEntity.loadStatic(m.pos, placed.getBlockState(),
                placed.saveWithFullMetadata(m.game.server().registryAccess()), m.game.server().registryAccess());
        m.game.level().setBlockEntity(loaded);
        for (int i = 0; i < 5; i++) assertTrue(loaded.getItems().getStackInSlot(i + 1).is(vials[i]));
        assertEquals(6 * 6 * 6, m.quads());
        assertTrue(m.drawingTurnsWithTheBlock(), "facing east, the vials turn with the rack");
    }

    @Test
    void anIdleStasisPodDrawsItsGlassShellUnlessTheGlowIsOff() {
        m.game.level().setBlock(m.pos.offset(2, 0, 0), BlockReg.STASIS_POD.get().defaultBlockState(), 3);
        // The rack holds nothing here, so all 12 quads, two boxes of six, come from the pod two
        // blocks east.
        assertEquals(2 * 6, m.quads());
        // Turning the glow flag off takes the idle pod's shell out of the drawing.
        Config.renderStasisPodGlow = false;
        assertEquals(0, m.quads());
    }
}
