/*
 * Checks a placed Lab Bench end to end by slot clicks. It refuses dirt, makes two synthetic
 * protein from rotten flesh, dried kelp, sugar and bone meal in 220 ticks, and makes two mineral
 * stabilizer from quartz, glowstone dust, amethyst and a glass bottle. Along the way it checks the
 * hovered tooltip, the screen's percent text and bar, and that the block renderer draws more
 * pieces as the run goes and turns them with the block's facing.
 */
package talrovik.compound_v.machines;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.registry.ItemReg;

/** Job 3 and its renderer: the Lab Bench, filled by slot clicks, makes synthetic protein and mineral stabilizer. */
class LabBenchTest {
    final Machine m = new Machine(BlockReg.LAB_BENCH);

    @Test
    void makesSyntheticProteinWhileItsScreenAndRendererShowTheWork() {
        m.put(new ItemStack(Items.DIRT), 0);
        // put clicks refused dirt back, so it ends in hotbar slot 0 again and the bench's slot 0
        // stays empty.
        assertTrue(m.slot(0).isEmpty() && m.player.getInventory().getItem(0).is(Items.DIRT), "dirt is refused");
        m.put(new ItemStack(Items.ROTTEN_FLESH, 4), 0);
        m.put(new ItemStack(Items.DRIED_KELP, 2), 1);
        m.put(new ItemStack(Items.SUGAR, 2), 2);
        m.put(new ItemStack(Items.BONE_MEAL), 3);
        // The +8 aims at the centre of the 16 px slot, so the next frame draws that slot's
        // tooltip.
        m.game.client().mouseX = m.left() + m.menu().slots.get(0).x + 8;
        m.game.client().mouseY = m.top() + m.menu().slots.get(0).y + 8;
        m.game.frame();
        assertTrue(m.game.client().lastGui.strings.contains(new ItemStack(Items.ROTTEN_FLESH).getHoverName().getString()), "the hovered item's tooltip");
        // Moving the mouse to the corner keeps later frames from drawing a tooltip over the panel
        // and bar.
        m.game.client().mouseX = m.game.client().mouseY = 0;
        assertEquals(0, m.quads());
        m.tick(22);
        var early = m.game.frame();
        // 22 of the 220 ticks is 10%, the figure the screen prints.
        assertTrue(m.game.client().lastGui.strings.contains("Active: 10%"));
        assertTrue(m.showsPanelAndSlots(early));
        int quads = m.quads();
        m.tick(110);
        assertTrue(m.bar(early, 76, 20) > 0 && m.bar(m.game.frame(), 76, 20) > m.bar(early, 76, 20), "the bar grows");
        assertTrue(m.quads() > quads && quads > 0, "the renderer adds pieces stage by stage");
        assertTrue(m.drawingTurnsWithTheBlock(), "facing east, the pieces turn with the block");
        m.tick(87);
        assertTrue(m.slot(4).isEmpty());
        m.tick(1);
        // Two protein come from the four inputs, which all empty; 22 + 110 + 87 + 1 = 220 ticks.
        assertTrue(m.slot(4).is(ItemReg.SYNTHETIC_PROTEIN.get()) && m.slot(4).getCount() == 2);
        for (int i = 0; i < 4; i++) assertTrue(m.slot(i).isEmpty());
    }

    @Test
    void makesMineralStabilizer() {
        // Filled from slot 3 down to slot 0, the reverse of the first test, and still done within
        // the same 220 ticks.
        m.put(new ItemStack(Items.QUARTZ, 4), 3);
        m.put(new ItemStack(Items.GLOWSTONE_DUST, 2), 2);
        m.put(new ItemStack(Items.AMETHYST_SHARD, 2), 1);
        m.put(new ItemStack(Items.GLASS_BOTTLE), 0);
        m.tick(220);
        assertTrue(m.slot(4).is(ItemReg.MINERAL_STABILIZER.get()) && m.slot(4).getCount() == 2);
    }
}
