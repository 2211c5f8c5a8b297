/*
 * Tests Blood Control's grip on a melee hit, its 70-tick recharge with the refusal message during
 * it, and the bolt fired when R is held with no target in sight. The static helpers, which the
 * tether test also uses, spawn zombies and give the player level II of the power facing +z. The
 * bolt test also checks that a holding flag set before a player leaves fires no bolts once another
 * player joins.
 */
package talrovik.compound_v.bloodcontrol;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Game;
import talrovik.compound_v.effect.BloodControlHandler;
import talrovik.compound_v.effect.ModEffects;

/** Job 20: Blood Control grips on hit (once, then recharges) and fires bolts when held with nothing in sight. */
class BloodControlTest {
    /**
     * Spawns a zombie at height 0 at the given x and z.
     */
    static Zombie zombie(Game game, double x, double z) {
        Zombie zombie = EntityType.ZOMBIE.create(game.level());
        zombie.moveTo(x, 0, z, 0, 0);
        game.level().addFreshEntity(zombie);
        return zombie;
    }

    /**
     * Gives amplifier 1 for the whole test, with yaw 0 and pitch 0 so the look runs along +z, and
     * runs one tick before returning.
     */
    static ServerPlayer bloodControlPlayer(Game game) {
        ServerPlayer player = game.player();
        player.addEffect(new MobEffectInstance(ModEffects.BLOOD_CONTROL, -1, 1));
        player.setYRot(0);
        player.setXRot(0);
        game.tick();
        return player;
    }

    @Test
    void hitGripsOnceThenRechargeIsTold() {
        Game game = Game.start();
        ServerPlayer player = bloodControlPlayer(game);
        Zombie hit = zombie(game, 0.5, 2.5);
        player.attack(hit);
        assertTrue(hit.hasEffect(ModEffects.BLOOD_GRIPPED));
        assertTrue(hit.hasEffect(MobEffects.BLINDNESS));
        assertTrue(hit.getHealth() <= 20 - 4.5f, "grip damage at amplifier 1");
        assertEquals("Blood Control seized Zombie.", player.lastActionBar.getString());

        game.tick(5);
        int gripLeft = hit.getEffect(ModEffects.BLOOD_GRIPPED).getDuration();
        // Cleared so that the lack of a message shows up as null.
        player.lastActionBar = null;
        player.attack(hit);
        assertEquals(gripLeft, hit.getEffect(ModEffects.BLOOD_GRIPPED).getDuration(), "not gripped again");
        assertNull(player.lastActionBar);

        // An active grip (power key held, looking at another zombie) during the 70-tick recharge is refused and told.
        Zombie other = zombie(game, -5.5, 0.5);
        // Yaw 90 faces -x, toward the zombie at x -5.5.
        player.setYRot(90);
        game.client().pressKey(GLFW.GLFW_KEY_R);
        game.tick(3);
        assertFalse(other.hasEffect(ModEffects.BLOOD_GRIPPED));
        // Only about 8 ticks have passed since the grip, so most of the 70-tick recharge remains
        // and 4 s is shown.
        assertEquals("Blood Control recharge: 4s", player.lastActionBar.getString());
        game.client().releaseKey(GLFW.GLFW_KEY_R);
        game.tick(2);
    }

    @Test
    void holdingWithNothingInSightFiresBoltsAfterTenTicks() {
        Game game = Game.start();
        bloodControlPlayer(game);
        // This zombie stands 24 blocks ahead along +z.
        Zombie far = zombie(game, 0.5, 24.5);
        game.client().pressKey(GLFW.GLFW_KEY_R);
        game.tick(10);
        // 10 ticks into the hold, no bolt has flown yet.
        assertEquals(20f, far.getHealth(), "still charging");
        game.tick(25);
        game.client().releaseKey(GLFW.GLFW_KEY_R);
        game.tick(2);
        assertTrue(far.getHealth() < 20f, "a bolt hit the zombie down the line");
        assertTrue(far.hasEffect(ModEffects.BLOOD_GRIPPED));

        // A player who leaves while holding rejoins holding nothing: no bolts fly.
        BloodControlHandler.setHolding(game.player(), true);
        // The holding flag was set directly on the server side just before the player is removed
        // from the player list, and a second player joins afterward.
        game.server().getPlayerList().remove(game.player());
        game.tick();
        Zombie ahead = zombie(game, 0.5, 12.5);
        game.joinSecondPlayer("Player").addEffect(new MobEffectInstance(ModEffects.BLOOD_CONTROL, -1, 1));
        game.tick(30);
        // 30 ticks pass with the second player holding nothing and a zombie 12 blocks ahead, and
        // it takes no damage.
        assertEquals(20f, ahead.getHealth());
    }
}
