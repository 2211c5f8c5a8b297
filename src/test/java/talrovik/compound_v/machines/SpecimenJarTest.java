/*
 * Fills a placed Specimen Jar with amethyst, ender pearls, glowstone dust and netherite scrap, and
 * checks it makes V residue in slot 4 within 420 ticks while screen and renderer show the work. A
 * second test copies the block entity through a save and load mid-run, checks the loaded one
 * finishes on time, then breaks the block mid-run and counts the dropped stacks.
 */
package talrovik.compound_v.machines;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import org.junit.jupiter.api.Test;
import talrovik.compound_v.block.entity.tweaks.SpecimenJarBlockEntity;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.registry.ItemReg;

/** Job 4 and its renderer: the Specimen Jar makes V residue; broken it drops its items, saved it keeps its run. */
class SpecimenJarTest {
    final Machine m = new Machine(BlockReg.SPECIMEN_JAR);

    void fill() {
        m.put(new ItemStack(Items.AMETHYST_SHARD, 4), 0);
        m.put(new ItemStack(Items.ENDER_PEARL, 2), 1);
        m.put(new ItemStack(Items.GLOWSTONE_DUST, 2), 2);
        m.put(new ItemStack(Items.NETHERITE_SCRAP), 3);
    }

    @Test
    void makesVResidue() {
        fill();
        m.tick(100);
        var frame = m.game.frame();
        assertTrue(m.showsPanelAndSlots(frame) && m.bar(frame, 71, 18) > 0);
        assertTrue(m.quads() > 0);
        m.tick(320);
        assertTrue(m.slot(4).is(ItemReg.V_RESIDUE.get()));
        for (int i = 0; i < 4; i++) assertTrue(m.slot(i).isEmpty());
    }

    @Test
    void brokenMidRunItDropsItsItemsAndSavedItKeepsItsRun() {
        fill();
        m.tick(200);
        BlockEntity placed = m.game.level().getBlockEntity(m.pos);
        // Saves the placed entity's full data and builds a new entity from it, which then replaces
        // the placed one in the level.
        var loaded = (SpecimenJarBlockEntity) BlockEntity.loadStatic(m.pos, placed.getBlockState(),
                placed.saveWithFullMetadata(m.game.server().registryAccess()), m.game.server().registryAccess());
        m.game.level().setBlockEntity(loaded);
        assertEquals(200, loaded.getProgress());
        // Reopens the screen on the replaced entity; open ticks once itself, so 200 + 1 + 218 =
        // 419 ticks leave slot 4 empty and tick 420 fills it.
        m.open();
        m.tick(218);
        assertTrue(m.slot(4).isEmpty());
        m.tick(1);
        // Reads the loaded entity's own items rather than the menu, so the run is shown to finish
        // in the loaded copy.
        assertTrue(loaded.getItems().getStackInSlot(4).is(ItemReg.V_RESIDUE.get()));

        // The residue from the first run was never taken, so it is still in slot 4 while this
        // second run is broken at 100 ticks.
        fill();
        m.tick(100);
        m.game.level().destroyBlock(m.pos, true, m.player);
        var drops = m.game.level().getEntitiesOfClass(ItemEntity.class, m.player.getBoundingBox().inflate(8));
        assertEquals(5, drops.size());
        // The first item entity found is expected to hold a whole stack of four.
        assertEquals(4, drops.get(0).getItem().getCount());
    }
}
