/*
 * Draws the player's blood with the sterile needle, feeds the sample to a placed DNA Sequencer by
 * slot clicks, and checks the profile it writes after a 380-tick run: complete, V-positive and
 * naming the player.
 */
package talrovik.compound_v.machines;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.registry.EffectReg;
import talrovik.compound_v.registry.ItemReg;
import talrovik.compound_v.tweaks.DnaData;

/** Job 8: the DNA Sequencer turns a blood sample from the sterile needle into a DNA profile. */
class DnaSequencerTest {
    final Machine m = new Machine(BlockReg.DNA_SEQUENCER);

    @Test
    void turnsABloodSampleIntoADnaProfile() {
        // A duration of -1 makes the effect last without end, so the player is under it when the
        // blood is drawn; the profile below is expected to be V-positive.
        m.player.addEffect(new MobEffectInstance(EffectReg.SPEEDSTER, -1, 0));
        m.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemReg.STERILE_NEEDLE.get()));
        m.player.gameMode.useItem(m.player, m.game.level(), m.player.getMainHandItem(), InteractionHand.MAIN_HAND);
        // The needle stays in hotbar slot 0, so the sample is taken from inventory slot 1.
        ItemStack sample = m.player.getInventory().removeItemNoUpdate(1);

        m.put(sample, 0);
        // 190 ticks is half the run, since 190 + 189 + 1 = 380, and half the 48 px bar gives 120
        // pink pixels, as in the tank.
        m.tick(190);
        var frame = m.game.frame();
        assertTrue(m.showsPanelAndSlots(frame));
        assertEquals(24 * 6 - 12 * 2, m.bar(frame, 62, 52));
        m.tick(189);
        assertTrue(m.slot(1).isEmpty());
        m.tick(1);
        ItemStack profile = m.slot(1);
        assertTrue(profile.is(ItemReg.DNA_PROFILE.get()) && DnaData.isProfileComplete(profile) && DnaData.isVPositive(profile));
        assertEquals(m.player.getName().getString(), DnaData.ownerName(profile));
    }
}
