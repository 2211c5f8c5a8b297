/*
 * Tests the hydrokinesis power against a pool of 120 water blocks. Holding R lifts water into a
 * ball, turning moves it, letting go drops it, and Anti-V exposure drops it too. The constructor
 * builds the pool and the pillar, grants the power and holds R for 3 ticks, so every test starts
 * with the ball already lifted. The tests then count water blocks in boxes.
 */
package talrovik.compound_v.blast;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Game;
import talrovik.compound_v.effect.ModEffects;
import talrovik.compound_v.registry.EffectReg;

/** Job 18: held on a pool, water leaves it as a ball in front of the player; it follows the look, then falls and lands or merges. */
class HydrokinesisTest {
    private final Game game = Game.start();
    private final ServerLevel level = game.level();
    private final ServerPlayer player = game.player();

    /** A pool 5 wide, 3 deep, from z 2 to 9, and the player on a pillar before it looking down at 45 degrees. */
    HydrokinesisTest() {
        for (int x = -2; x <= 2; x++) for (int y = -3; y <= -1; y++) for (int z = 2; z <= 9; z++)
            level.setBlock(new BlockPos(x, y, z), Blocks.WATER.defaultBlockState(), 3);
        level.setBlock(new BlockPos(0, 3, 0), Blocks.STONE.defaultBlockState(), 3);
        player.moveTo(0.5, 4, 0.5, 0, 45);
        player.addEffect(new MobEffectInstance(EffectReg.HYDROKINESIS, -1, 0));
        game.client().pressKey(GLFW.GLFW_KEY_R);
        game.tick(3);
    }

    /**
     * Counts water blocks in the inclusive box. A box around the whole area above ground shows the
     * ball moved rather than being copied.
     */
    private int water(int x0, int x1, int y0, int y1, int z0, int z1) {
        int n = 0;
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++)
            if (level.getBlockState(new BlockPos(x, y, z)).is(Blocks.WATER)) n++;
        return n;
    }

    @Test
    void liftsCarriesAndLandsTheBall() {
        // If the look hits the top layer at y -1, the cube around the hit spans y -2 to 0, and
        // only two of its layers hold water: 2 x 9 = 18.
        assertEquals(120 - 18, water(-2, 2, -3, -1, 2, 9), "18 sources of the 3x3x3 around the hit leave the pool");
        assertEquals(18, water(-1, 1, 3, 4, 1, 3), "and stand as a ball 3.5 blocks along the look");
        // Yaw -90 turns the look to +x, so the ball shifts from z 1..3 to x 1..3.
        player.setYRot(-90);
        game.tick();
        assertEquals(18, water(1, 3, 3, 4, -1, 1), "turning moves the ball");
        // The whole space above ground still holds exactly 18 blocks, so no water was left behind
        // where the ball was.
        assertEquals(18, water(-5, 5, 0, 6, -3, 3));
        game.client().releaseKey(GLFW.GLFW_KEY_R);
        game.tick(10);
        assertEquals(18, water(1, 3, 0, 1, -1, 1), "let go, it falls and lands as water");
        assertEquals(18, water(-5, 5, 0, 6, -3, 3));
    }

    @Test
    void aHeldBallFallsUnderAntiV() {
        player.addEffect(new MobEffectInstance(ModEffects.ANTI_V_EXPOSURE, 40, 0));
        game.tick(10);
        assertEquals(0, water(-5, 5, 0, 6, -3, 3), "the ball falls instead of hanging");
    }

    @Test
    void mergesBackIntoABigPool() {
        // Released straight away, from the look the constructor set.
        game.client().releaseKey(GLFW.GLFW_KEY_R);
        game.tick(10);
        assertEquals(0, water(-3, 3, 0, 6, -3, 5), "nothing lands above the pool");
        // The pool box count stays at the post-lift value while nothing remains above it.
        assertEquals(120 - 18, water(-2, 2, -3, -1, 2, 9), "the ball merged into the pool");
    }
}
