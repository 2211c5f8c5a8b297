/*
 * Drives Anti-V through the real item-use path: a vial goes in the main hand, is used, and 45
 * ticks run after each use. One case strips two powers and checks the exposure, the
 * destabilization and the action-bar text. The other drinks twice with no powers and checks that
 * only a short exposure is left.
 */
package talrovik.compound_v.antiv;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Game;
import talrovik.compound_v.effect.ModEffects;
import talrovik.compound_v.registry.EffectReg;
import talrovik.compound_v.registry.ItemReg;

/** Job 12: drinking Anti-V takes the powers away and stores them (the key lock is PowerKeysTest's). */
class AntiVExposureTest {
    @Test
    void drinkingAntiVStripsAndStoresPowers() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        player.addEffect(new MobEffectInstance(EffectReg.DEEP, 3000, 0));
        player.addEffect(new MobEffectInstance(EffectReg.SPEEDSTER, 2000, 1));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemReg.ANTI_V.get()));
        // useItem only starts the drink; the effects are asserted after the ticks that follow.
        player.gameMode.useItem(player, game.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
        game.tick(45);

        assertTrue(player.getMainHandItem().isEmpty(), "the vial is drunk");
        assertFalse(player.hasEffect(EffectReg.DEEP));
        assertFalse(player.hasEffect(EffectReg.SPEEDSTER));
        assertTrue(player.hasEffect(ModEffects.ANTI_V_EXPOSURE));
        // V_DESTABILIZATION shows up here because powers were stored; the second case checks that
        // it is absent when none were.
        assertTrue(player.hasEffect(ModEffects.V_DESTABILIZATION));
        assertEquals("Anti-V exposure: your powers are gone.", player.lastActionBar.getString());
    }

    @Test
    void aPowerlessDrinkerGetsOnlyTheShortExposureEvenTwice() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        for (int drink = 0; drink < 2; drink++) {
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemReg.ANTI_V.get()));
            player.gameMode.useItem(player, game.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
            game.tick(45);
        }
        // The 200-tick bound checks that a second drink with nothing to strip did not lengthen the
        // exposure past its short form.
        assertTrue(player.getEffect(ModEffects.ANTI_V_EXPOSURE).getDuration() <= 200);
        assertFalse(player.hasEffect(ModEffects.V_DESTABILIZATION), "nothing stored to recover");
    }
}
