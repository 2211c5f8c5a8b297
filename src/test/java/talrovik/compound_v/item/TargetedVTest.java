/*
 * Drinks a Perfected Optic Targeted V and checks that a player with no effects gets exactly one
 * laser power and an action bar message. A player who already has a power gets nothing. JUnit
 * creates a new instance for each test method, so each test has its own Game and player.
 */
package talrovik.compound_v.item;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import org.junit.jupiter.api.Test;
import standin.Game;
import talrovik.compound_v.item.tweaks.TargetedVItem;
import talrovik.compound_v.registry.EffectReg;
import talrovik.compound_v.tweaks.DnaResearchCategory;
import talrovik.compound_v.tweaks.ResearchQuality;

/** Job 10: drinking Targeted V gives one power of its category, or nothing to a drinker who has one. */
class TargetedVTest {
    Game game = Game.start();
    ServerPlayer player = game.player();

    void drinkOpticPerfected() {
        player.setItemInHand(InteractionHand.MAIN_HAND, TargetedVItem.create(DnaResearchCategory.OPTIC, ResearchQuality.PERFECTED));
        // Uses the vial from the main hand; drinking completes during the ticks below.
        player.gameMode.useItem(player, game.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
        // A fixed seed makes the level's roll land within Perfected's 95% target chance.
        game.level().getRandom().random().setSeed(4);
        game.tick(40);
        // The vial is used up.
        assertTrue(player.getMainHandItem().isEmpty());
    }

    @Test
    void givesAPlainPlayerALaserPower() {
        drinkOpticPerfected();
        assertTrue(player.hasEffect(EffectReg.LASER_EYES_BASIC) || player.hasEffect(EffectReg.LASER_EYES_ADVANCED));
        // The laser power is the only effect.
        assertEquals(1, player.getActiveEffects().size());
        assertEquals("Targeted V applied: Optic Discharge", player.lastActionBar.getString());
    }

    @Test
    void addsNothingToAPlayerWhoHasAPower() {
        player.addEffect(new MobEffectInstance(EffectReg.SPEEDSTER, -1, 0));
        drinkOpticPerfected();
        // Speedster is still the only effect, and no message is sent.
        assertEquals(1, player.getActiveEffects().size());
        assertNull(player.lastActionBar);
    }
}
