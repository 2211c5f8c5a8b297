/*
 * Drives the chest blast power through R key presses and counts ticks to check its charge, its
 * first blast tick, the beam that follows, the cooldown and the cancel. Each test has its own
 * game, gives the player the power and a zombie through zombieAhead, and then reads the zombie's
 * health and effects, the client's laser entry and the player's action bar. Two tests change
 * static Config values to reach a branch.
 */
package talrovik.compound_v.blast;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Game;
import talrovik.compound_v.Config;
import talrovik.compound_v.client.LaserClientData;
import talrovik.compound_v.effect.ModEffects;
import talrovik.compound_v.registry.EffectReg;

/** Job 16: the chest blast charges, blasts the zombie ahead, strips its power, cools down; a second press cancels. */
class ChestBlastTest {
    /**
     * By default JUnit makes a new instance for each test method, so each test starts its own
     * game.
     */
    private final Game game = Game.start();

    private Zombie zombieAhead() {
        // Duration -1 keeps the power for the whole test. The zombie stands at z 5.5, down the +z
        // line the beam runs along.
        game.player().addEffect(new MobEffectInstance(EffectReg.CHEST_BLAST, -1, 0));
        Zombie zombie = EntityType.ZOMBIE.create(game.level());
        zombie.moveTo(0.5, 0, 5.5, 0, 0);
        game.level().addFreshEntity(zombie);
        return zombie;
    }

    /**
     * The key goes down on one tick and up on the next, so each press takes two ticks of the
     * timeline counted below.
     */
    private void press() {
        game.client().pressKey(GLFW.GLFW_KEY_R);
        game.tick();
        game.client().releaseKey(GLFW.GLFW_KEY_R);
        game.tick();
    }

    private String actionBar() { return game.player().lastActionBar.getString(); }

    @Test
    void chargesBlastsStripsAndCoolsDown() {
        Zombie zombie = zombieAhead();
        zombie.addEffect(new MobEffectInstance(EffectReg.SPEEDSTER, -1, 0));
        press();
        assertEquals("§e§lCHARGING...", game.player().messages.get(0).getString());
        // With the press's two ticks, this makes 60 ticks of charge with health untouched, so the
        // next tick is the first blast tick.
        game.tick(58);
        assertEquals(20f, zombie.getHealth(), "no damage while charging");
        game.tick();
        assertEquals(10f, zombie.getHealth(), "burst 8 + beam 2 on the first blast tick");
        assertFalse(zombie.hasEffect(EffectReg.SPEEDSTER));
        assertTrue(zombie.hasEffect(ModEffects.ANTI_V_EXPOSURE));
        // The client entry is keyed by the player's entity id. In the open, the beam ends at the
        // configured range beyond z 0.5.
        LaserClientData.LaserInfo beam = LaserClientData.getActiveLasers().get(game.player().getId());
        assertEquals(0.5 + Config.chestBlastRange, beam.endZ, 1e-6, "the client holds the beam's end");
        game.tick();
        assertEquals(8f, zombie.getHealth(), "beam only afterwards");
        // This press falls on ticks 63 and 64 after the first press, while the blast still runs.
        press();
        assertTrue(actionBar().contains("BLASTING"), "a press during the blast is ignored");
        game.tick(45);
        assertTrue(actionBar().startsWith("§7Cooldown: "), actionBar());
        // Tick 200 after the first press still shows the cooldown, and the next one, tick 201,
        // shows ready.
        game.tick(91);
        assertTrue(actionBar().startsWith("§7Cooldown: "), actionBar());
        game.tick();
        assertEquals("§a§lCHEST BLAST READY", actionBar());
    }

    @Test
    void aSecondPressDuringTheChargeCancels() {
        Zombie zombie = zombieAhead();
        press();
        // The second press comes on ticks 13 and 14, well inside the 60-tick charge.
        game.tick(10);
        press();
        assertEquals("§c§lCANCELLED", actionBar());
        // 80 more ticks run past the point where the blast would have fired, so it never fires.
        game.tick(80);
        assertEquals(20f, zombie.getHealth());
    }

    @Test
    void wallsStopTheBeamUntilItBreaksThem() {
        Zombie zombie = zombieAhead();
        BlockPos wall = new BlockPos(0, 1, 3);
        // The bedrock block at z 3 and height 1 sits between the player and the zombie at z 5.5,
        // in the beam's path.
        game.level().setBlock(wall, Blocks.BEDROCK.defaultBlockState(), 3);
        press();
        // That is 62 ticks after the press, so the first blast tick has passed and its burst did
        // not reach the zombie either.
        game.tick(60);
        assertEquals(20f, zombie.getHealth(), "the wall stops the damage");
        assertEquals(3.0, LaserClientData.getActiveLasers().get(game.player().getId()).endZ, 1e-6);
        assertTrue(game.level().getBlockState(wall).is(Blocks.BEDROCK), "unbreakable");
        // A chance of 1.0 makes the next beam tick break a breakable block with certainty.
        Config.chestBlastBlockBreakChance = 1.0;
        game.level().setBlock(wall, Blocks.STONE.defaultBlockState(), 3);
        game.tick();
        assertTrue(game.level().isEmptyBlock(wall), "the beam breaks the stone");
        game.tick();
        assertEquals(18f, zombie.getHealth(), "then the beam reaches the zombie");
        // Runs to 204 ticks after the press, past tick 201, at which the first test saw the power
        // ready again.
        game.tick(140);
    }

    @Test
    void invincibleTargetsKeepTheirPowers() {
        Zombie zombie = zombieAhead();
        zombie.addEffect(new MobEffectInstance(EffectReg.SPEEDSTER, -1, 0));
        zombie.addEffect(new MobEffectInstance(EffectReg.INVINCIBLE, -1, 0));
        press();
        game.tick(60);
        assertTrue(zombie.hasEffect(EffectReg.SPEEDSTER), "Invincible stops the strip");
        // Turned on for just one tick, which shows the strip is tried again on a later blast tick.
        // Setting the static value straight back keeps other tests at false.
        Config.chestBlastStripsInvincible = true;
        game.tick();
        Config.chestBlastStripsInvincible = false;
        assertFalse(zombie.hasEffect(EffectReg.SPEEDSTER), "unless the config lets it through");
        game.tick(140);
    }
}
