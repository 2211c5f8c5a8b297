/*
 * Tests the tether. Holding R grips the zombie in the look and pulls it near, and releasing either
 * flings it along the look or, for a weakened zombie, ruptures it. It reuses the grip test's
 * helpers for the level II player facing +z and for the zombies.
 */
package talrovik.compound_v.bloodcontrol;

import static org.junit.jupiter.api.Assertions.*;
import static talrovik.compound_v.bloodcontrol.BloodControlTest.bloodControlPlayer;
import static talrovik.compound_v.bloodcontrol.BloodControlTest.zombie;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Game;
import talrovik.compound_v.effect.ModEffects;

/** Job 20: holding the power key tethers the looked-at zombie and pulls it; release flings it, or ruptures a weak one. */
class BloodTetherTest {
    @Test
    void holdTethersAndPullsReleaseFlingsOrRuptures() {
        Game game = Game.start();
        ServerPlayer player = bloodControlPlayer(game);
        // This zombie stands nine blocks ahead along +z.
        Zombie zombie = zombie(game, 0.5, 9.5);
        game.client().pressKey(GLFW.GLFW_KEY_R);
        game.tick(3);
        assertTrue(zombie.hasEffect(ModEffects.BLOOD_GRIPPED));
        game.tick(20);
        // Pulled toward the point 3.65 blocks in front of the player (z = 4.15).
        assertEquals(4.15, zombie.getZ(), 1.0);
        game.client().releaseKey(GLFW.GLFW_KEY_R);
        game.tick(2);
        assertEquals("Blood Control flung Zombie.", player.lastActionBar.getString());
        assertFalse(zombie.hasEffect(ModEffects.BLOOD_GRIPPED));
        double releasedAt = zombie.getZ();
        game.tick(2);
        assertTrue(zombie.getZ() > releasedAt + 1, "flung along the look (+z)");
        assertTrue(zombie.isAlive());

        game.tick(70); // the grip's recharge
        Zombie weak = zombie(game, -6.5, 0.5);
        // Yaw 90 turns the look to -x, toward the second zombie at x -6.5.
        player.setYRot(90);
        game.client().pressKey(GLFW.GLFW_KEY_R);
        game.tick(3);
        assertTrue(weak.hasEffect(ModEffects.BLOOD_GRIPPED));
        weak.setHealth(8); // 40% of 20
        // The first zombie, at full health, was flung; this one, at 8 of 20, is ruptured instead
        // and dies.
        game.client().releaseKey(GLFW.GLFW_KEY_R);
        game.tick(2);
        assertEquals("Blood Control ruptured Zombie.", player.lastActionBar.getString());
        assertFalse(weak.isAlive());
    }
}
