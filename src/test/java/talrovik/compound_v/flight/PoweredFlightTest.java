/*
 * Flies a player with the Creative Flight effect using the client keys G (start or land), H
 * (switch mode) and B (boost). It then checks the server-side motion and action bar text, leaf
 * breaking, the landing shockwave and stopping in water. Flight state lives in
 * PoweredFlightHandler on the server and is mirrored by ClientFlightState. Each test assigns game
 * first, and land() stops that player afterwards.
 */
package talrovik.compound_v.flight;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Game;
import talrovik.compound_v.client.ClientFlightState;
import talrovik.compound_v.effect.PoweredFlightHandler;
import talrovik.compound_v.effect.PoweredFlightMode;
import talrovik.compound_v.registry.EffectReg;

/** Job 19: powered flight, toggled, cycled and boosted with the client's keys, flown by the server. */
class PoweredFlightTest {
    private Game game;

    /** The handler keeps flight by player UUID in statics, and every game's player has the same UUID. */
    @AfterEach
    void land() {
        // The tick after stop lets the client's flight state clear too.
        PoweredFlightHandler.stop(game.player());
        game.tick();
    }

    private void press(int key) {
        game.client().pressKey(key);
        // Only taps the key; each caller ticks as much as it needs.
        game.client().releaseKey(key);
    }

    /** G, then H if the mode the player last picked (kept across flights) is Hover. */
    private void fly() {
        press(GLFW.GLFW_KEY_G);
        game.tick(3);
        // A Hover mode remembered from an earlier flight is switched away from here.
        if (ClientFlightState.mode() == PoweredFlightMode.HOVER) press(GLFW.GLFW_KEY_H);
        game.tick(2);
    }

    /**
     * Returns an empty string rather than null, so matches and equals can be used directly.
     */
    private static String bar(ServerPlayer p) { return p.lastActionBar == null ? "" : p.lastActionBar.getString(); }

    @Test
    void gStartsFlightAlongTheLookAndHSwitchesToHover() {
        game = Game.start();
        ServerPlayer player = game.player();
        // A negative X rotation looks up: -30 is 30 degrees above level.
        player.setXRot(-30f);
        press(GLFW.GLFW_KEY_G);
        game.tick(3);
        // Without the flight effect, G starts nothing.
        assertFalse(PoweredFlightHandler.isActive(player), "no flight power: nothing starts");
        player.addEffect(new MobEffectInstance(EffectReg.CREATIVE_FLIGHT, -1, 0));
        player.setGameMode(GameType.CREATIVE);
        press(GLFW.GLFW_KEY_G);
        game.tick(3);
        // In creative mode G starts nothing on either side.
        assertFalse(PoweredFlightHandler.isActive(player), "creative: nothing starts");
        assertFalse(ClientFlightState.isActive());

        player.setGameMode(GameType.SURVIVAL);
        fly();
        assertTrue(PoweredFlightHandler.isActive(player));
        assertTrue(ClientFlightState.isActive());
        Vec3 before = player.position();
        game.tick();
        Vec3 step = player.position().subtract(before);
        // About 3 blocks per tick, which is 60 blocks/s at 20 ticks per second.
        assertEquals(3.0, step.length(), 0.3);
        // sin 30° = 0.5, so half of each step is vertical.
        assertEquals(0.5, step.y / step.length(), 0.01, "climbs along the look, 30 degrees up");
        game.tick(20);
        String status = bar(player);
        assertTrue(status.matches("Normal flight: \\d+\\.\\d blocks/s"), status);
        // The third word of "Normal flight: 60.0 blocks/s" is the speed, which must fall within
        // 6.6 of 60.
        assertEquals(60, Double.parseDouble(status.split(" ")[2]), 6.6);

        press(GLFW.GLFW_KEY_H);
        game.tick(2);
        assertEquals("Flight mode: Hover", bar(player));
        assertEquals(PoweredFlightMode.HOVER, ClientFlightState.mode());
        game.tick(3);
        // After three ticks, Hover settles at 0.5 blocks per tick.
        assertEquals(0.5, player.getDeltaMovement().length(), 0.01);
    }

    @Test
    void gOnTheGroundIsNoLandingBeforeLiftOff() {
        game = Game.start();
        ServerPlayer player = game.player();
        player.addEffect(new MobEffectInstance(EffectReg.CREATIVE_FLIGHT, -1, 0));
        // A pitch of +10 looks slightly down, into the ground, yet flight must not count as a
        // landing before lift-off.
        player.setXRot(10f);
        fly();
        assertTrue(PoweredFlightHandler.isActive(player), "not stopped before it lifts off");
        player.setXRot(-30f);
        game.tick(3);
        assertTrue(PoweredFlightHandler.isActive(player));
        // Three ticks at 30 degrees up raise the player above y 2.
        assertTrue(player.getY() > 2, "climbs at " + player.getY());
    }

    @Test
    void bBoostsThenShowsTheCooldownSeconds() {
        game = Game.start();
        ServerPlayer player = game.player();
        player.setXRot(-20f);
        player.addEffect(new MobEffectInstance(EffectReg.CREATIVE_FLIGHT, -1, 0));
        fly();
        press(GLFW.GLFW_KEY_B);
        game.tick(2);
        assertTrue(player.messages.stream().anyMatch(m -> m.getString().equals("Boost!")));
        assertTrue(player.messages.stream().anyMatch(m -> m.getString().equals("Sonic boom!")), "a boost breaks the sound barrier");
        // More than 3.6 blocks per tick, close to the boost speed of 4.
        assertTrue(player.getDeltaMovement().length() > 3.6, "boost speed 4");
        game.tick(40);
        press(GLFW.GLFW_KEY_B);
        game.tick(2);
        // A boost pressed 42 ticks after the first shows the cooldown left in whole seconds.
        assertEquals("Boost recharging: 3s", bar(player));
    }

    @Test
    void flightBreaksLeavesLandsWithAShockwaveAndStopsInWater() {
        game = Game.start();
        ServerPlayer player = game.player();
        ServerLevel level = game.level();
        player.addEffect(new MobEffectInstance(EffectReg.CREATIVE_FLIGHT, -1, 0));
        // Builds a leaf wall at z 8, three blocks wide and twelve high, across the flight path.
        for (int x = -1; x <= 1; x++)
            for (int y = 0; y < 12; y++) level.setBlock(new BlockPos(x, y, 8), Blocks.OAK_LEAVES.defaultBlockState(), 3);
        player.setXRot(-30f);
        fly();
        game.tick(3);
        assertTrue(player.getZ() > 10, "flew through the leaves");
        assertTrue(PoweredFlightHandler.isActive(player));
        assertTrue(level.getBlockState(BlockPos.containing(player.getX(), 5, 8)).isAir());
        // The leaf on the path at y 5 is gone while the top leaf at y 11 stays, so only leaves the
        // player passes through break.
        assertSame(Blocks.OAK_LEAVES, level.getBlockState(new BlockPos(0, 11, 8)).getBlock());

        Zombie zombie = EntityType.ZOMBIE.create(level);
        // The zombie stands 2 blocks to the side and 3 blocks ahead.
        zombie.moveTo(player.getX() + 2, 0, player.getZ() + 3, 0, 0);
        level.addFreshEntity(zombie);
        player.setXRot(70f);
        // Diving at 70 degrees ends flight on the ground. The loop stops as soon as flight ends,
        // after at most 10 ticks.
        for (int i = 0; i < 10 && PoweredFlightHandler.isActive(player); i++) game.tick();
        assertFalse(PoweredFlightHandler.isActive(player));
        assertTrue(PoweredFlightHandler.isGroundStopped(player));
        // The landing shockwave pushes the zombie further along +x and lifts it.
        assertTrue(zombie.getX() > player.getX() + 2 && zombie.getY() > 0, "pushed away and up: " + zombie.position());
        game.tick();
        // The client follows one tick later.
        assertFalse(ClientFlightState.isActive());

        // Fills a water pool 9 wide, from z 12 to 39 and y -8 to -1, under the new dive path.
        for (int x = -4; x <= 4; x++)
            for (int z = 12; z < 40; z++)
                for (int y = -8; y < 0; y++) level.setBlock(new BlockPos(x, y, z), Blocks.WATER.defaultBlockState(), 3);
        // Returns to the start so the climb begins over dry ground.
        player.teleportTo(0.5, 0, 0.5);
        player.setXRot(-30f);
        fly();
        assertTrue(PoweredFlightHandler.isActive(player));
        player.setXRot(60f);
        for (int i = 0; i < 10 && PoweredFlightHandler.isActive(player); i++) game.tick();
        assertFalse(PoweredFlightHandler.isActive(player));
        assertTrue(player.isInWater());
        // Stopping in water is reported differently from a ground landing.
        assertFalse(PoweredFlightHandler.isGroundStopped(player), "stopped by the water, not a landing");
    }
}
