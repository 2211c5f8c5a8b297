/*
 * Holds the speed-control key (left Alt) while scrolling and checks which powers take the scroll.
 * Speedster reports its tier on the action bar, Laser Eyes its concentration and Controlled
 * Magnetism its field mode. scrollUp measures how far the hotbar selection moved, so a result of 0
 * means every scroll was consumed. The last test sends C2SSpeedTierPacket directly to check the
 * server's own handling.
 */
package talrovik.compound_v.effect;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Game;
import talrovik.compound_v.keybinds.PacketHandler;
import talrovik.compound_v.registry.EffectReg;
import talrovik.compound_v.util.C2SSpeedTierPacket;

/** Job 14: scrolling with the speed-control key sets speed tier, laser concentration and magnet mode. */
class SpeedControlScrollTest {
    /** Scrolls up n times with the speed-control key held; returns how far the hotbar moved. */
    private static int scrollUp(Game game, int n) {
        int before = game.player().getInventory().selected;
        game.client().pressKey(GLFW.GLFW_KEY_LEFT_ALT);
        for (int i = 0; i < n; i++) game.client().scroll(1);
        game.client().releaseKey(GLFW.GLFW_KEY_LEFT_ALT);
        game.tick(2);
        // Scrolling up lowers selected, and floorMod wraps over the nine slots: from 0 to 8 gives
        // floorMod(-8, 9) = 1.
        return Math.floorMod(before - game.player().getInventory().selected, 9);
    }

    private static String actionBar(Game game) {
        // Null when no action bar message has been sent yet.
        return game.player().lastActionBar == null ? null : game.player().lastActionBar.getString();
    }

    @Test
    void speedsterTierRisesAndStopsAtFive() {
        Game game = Game.start();
        game.player().addEffect(new MobEffectInstance(EffectReg.SPEEDSTER, -1, 0));
        game.tick();
        assertEquals(0, scrollUp(game, 2));
        // Two scrolls reach 3/5, so the tier starts at 1.
        assertEquals("Speed Tier: 3/5", actionBar(game));
        // From 3, two scrolls reach 5. The third is passed on to the hotbar, which moves one slot.
        assertEquals(1, scrollUp(game, 3), "the scroll past 5 is not cancelled");
        assertEquals("Speed Tier: 5/5", actionBar(game));
    }

    @Test
    void scrollIsNotTakenWithoutSuchAPower() {
        Game game = Game.start();
        // Without such a power the scroll moves the hotbar and nothing is shown.
        assertEquals(1, scrollUp(game, 1));
        assertNull(game.player().lastActionBar);
    }

    @Test
    void laserConcentrationAndMagnetModeAreToldOnTheActionBar() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        player.addEffect(new MobEffectInstance(EffectReg.LASER_EYES_BASIC, -1, 0));
        game.tick();
        assertEquals(0, scrollUp(game, 1));
        // One scroll from the start gives 4/5, shown as Wide.
        assertEquals("Laser Concentration: 4/5 (Wide)", actionBar(game));
        player.removeEffect(EffectReg.LASER_EYES_BASIC);
        player.addEffect(new MobEffectInstance(EffectReg.CONTROLLED_MAGNETISM, -1, 0));
        game.tick();
        assertEquals(0, scrollUp(game, 1));
        assertEquals("Magnetic Field: S (Push)", actionBar(game));
    }

    @Test
    void serverClampsTheTierAndIgnoresItWithoutSpeedster() {
        Game game = Game.start();
        PacketHandler.sendToServer(new C2SSpeedTierPacket(4));
        game.tick(2);
        // Without Speedster the server ignores tier 4 and sends no message.
        assertNull(game.player().lastActionBar);
        game.player().addEffect(new MobEffectInstance(EffectReg.SPEEDSTER, -1, 0));
        PacketHandler.sendToServer(new C2SSpeedTierPacket(9));
        game.tick(2);
        // A requested tier of 9 is clamped to 5.
        assertEquals("Speed Tier: 5/5", actionBar(game));
    }
}
