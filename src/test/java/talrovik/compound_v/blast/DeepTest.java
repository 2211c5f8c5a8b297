/*
 * Checks the Deep power in three parts: passive effects that depend on how deep the player stands
 * in water, the Tidal Dash on R with its refusal without water or rain and its cooldown, and the
 * fish swarm on V that leads a cod to bite a zombie. Each instance starts a game and gives its
 * player the power with -1 duration in an initializer. The tests build water with the water helper
 * and press keys across two ticks.
 */
package talrovik.compound_v.blast;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cod;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Game;
import talrovik.compound_v.registry.EffectReg;

/** Job 17: Deep's water passives, Tidal Dash with its refusals, and the fish swarm kept going each level tick. */
class DeepTest {
    private final Game game = Game.start();
    private final ServerPlayer player = game.player();

    { player.addEffect(new MobEffectInstance(EffectReg.DEEP, -1, 0)); }

    /**
     * Fills the inclusive box with water source blocks. Flag 3 sends a block update and syncs the
     * change to clients.
     */
    private void water(int x0, int x1, int y0, int y1, int z0, int z1) {
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++)
            game.level().setBlock(new BlockPos(x, y, z), Blocks.WATER.defaultBlockState(), 3);
    }

    /**
     * The key goes down on one tick and up on the next.
     */
    private void press(int key) {
        game.client().pressKey(key);
        game.tick();
        game.client().releaseKey(key);
        game.tick();
    }

    @Test
    void waterPassives() {
        // Water fills only the block at the feet, so the block at eye height stays air.
        water(0, 0, 0, 0, 0, 0);
        game.tick(10);
        assertTrue(player.hasEffect(MobEffects.DOLPHINS_GRACE), "Dolphin's Grace in water");
        assertFalse(player.hasEffect(MobEffects.NIGHT_VISION), "eyes above the water");
        water(0, 0, 1, 1, 0, 0);
        // Air is drained to 100, so a reading of the full 300 below shows the power refilled it.
        player.setAirSupply(100);
        // Polls for up to 10 ticks, stopping as soon as Night Vision appears.
        for (int i = 0; i < 10 && !player.hasEffect(MobEffects.NIGHT_VISION); i++) game.tick();
        assertTrue(player.hasEffect(MobEffects.NIGHT_VISION), "eyes under: Night Vision");
        assertEquals(1, player.getEffect(MobEffects.DIG_SPEED).getAmplifier(), "Haste II");
        assertEquals(300, player.getAirSupply(), "full air");

        game.level().setBlock(new BlockPos(0, 1, 0), Blocks.AIR.defaultBlockState(), 3);
        game.tick(10);
        assertFalse(player.hasEffect(MobEffects.NIGHT_VISION), "the power's Night Vision ends on surfacing");
        // A potion effect of 3600 ticks, given after the power's own effect was removed, must
        // survive the same surfaced state.
        player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 3600, 0));
        game.tick(10);
        assertTrue(player.hasEffect(MobEffects.NIGHT_VISION), "a potion's Night Vision stays");
    }

    @Test
    void tidalDashNeedsWaterOrRainAndCoolsDown() {
        press(GLFW.GLFW_KEY_R);
        assertEquals("Tidal Dash requires water or rain.", player.lastActionBar.getString());
        // A water wall 3 high along x from -1 to 7 at z 0, so a dash toward +x stays in water.
        water(-1, 7, 0, 2, 0, 0);
        // Yaw -90 faces +x and pitch -30 looks upward; the launch is measured against this look.
        player.setYRot(-90);
        player.setXRot(-30);
        game.tick(3);
        // Pressed by hand rather than with press, so the start position can be taken between the
        // key-down tick and the tick that is measured.
        game.client().pressKey(GLFW.GLFW_KEY_R);
        game.tick();
        game.client().releaseKey(GLFW.GLFW_KEY_R);
        Vec3 before = player.position();
        game.tick();
        Vec3 moved = player.position().subtract(before);
        assertEquals(1.6, moved.length(), 1e-4, "launched at 1.6 blocks a tick");
        assertEquals(1.0, moved.normalize().dot(player.getLookAngle()), 1e-4, "along the look");
        assertTrue(player.isAutoSpinAttack());
        press(GLFW.GLFW_KEY_R);
        assertEquals("Tidal Dash cooldown: 3s", player.lastActionBar.getString());
        // 80 ticks, which is 4 seconds at 20 ticks a second, outlasts the 3 s cooldown.
        game.tick(80);
        player.moveTo(0.5, 0, 20.5, 0, 0);
        // Sets clear time 0 and rain time 6000, raining and not thundering, with the player now on
        // dry ground at z 20.5.
        game.level().setWeatherParameters(0, 6000, true, false);
        press(GLFW.GLFW_KEY_R);
        assertTrue(player.isAutoSpinAttack(), "rain lets it dash on dry land");
    }

    @Test
    void fishSwarmBitesTheTargetInWater() {
        // A water layer from z 3 to 12 joins the cod's start to the zombie at z 9.5.
        water(-4, 4, 0, 0, 3, 12);
        Zombie zombie = EntityType.ZOMBIE.create(game.level());
        zombie.moveTo(0.5, 0, 9.5, 0, 0);
        game.level().addFreshEntity(zombie);
        Cod cod = EntityType.COD.create(game.level());
        cod.moveTo(3.5, 0.2, 4.5, 0, 0);
        game.level().addFreshEntity(cod);
        // V starts the swarm, and the two ticks of the press are enough for the cod to glow.
        press(GLFW.GLFW_KEY_V);
        assertTrue(cod.isCurrentlyGlowing(), "the cod glow");
        game.tick(40);
        assertTrue(cod.position().distanceTo(zombie.position()) < 2, "the cod swam to the zombie");
        assertTrue(zombie.getHealth() < 20f, "and bit it");

        // With the target gone, one tick ends the swarm and gives the cod its gravity back, so the
        // swarm had kept it without gravity.
        zombie.discard();
        game.tick();
        assertFalse(cod.isNoGravity(), "the swarm is over: the cod falls again");
    }
}
