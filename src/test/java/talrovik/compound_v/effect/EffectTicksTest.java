/*
 * Drives a started Game tick by tick and checks what several effects do on their own schedules.
 * Blood Gripped lifts and then hurts a zombie, Neural Decay hurts a player at tickCount 1200, Atom
 * Charging keeps Charging going until Anti-V exposure lets it lapse, and Construct Skin and Blood
 * Control emit particles. Zombies come from one spawn helper. Particle output is read from the
 * level's recorded particle list, which keeps growing across ticks until a test clears it.
 */
package talrovik.compound_v.effect;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Game;
import talrovik.compound_v.registry.EffectReg;

/** Job 15: the effects of the first commit tick. */
class EffectTicksTest {
    /**
     * Spawns the zombie at block centre 4.5, 0, 4.5, so any lift can be measured from y 0.
     */
    private static Zombie zombie(ServerLevel level) {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.moveTo(4.5, 0, 4.5, 0, 0);
        level.addFreshEntity(zombie);
        return zombie;
    }

    /**
     * Adds up the count of each recorded particle whose options are an instance of type, so an
     * entry with count 5 adds 5 rather than 1.
     */
    private static int particles(ServerLevel level, Class<?> type) {
        return level.particles.stream().filter(p -> type.isInstance(p.options())).mapToInt(p -> p.count()).sum();
    }

    @Test
    void bloodGrippedZombieRisesAndTakesDamage() {
        Game game = Game.start();
        Zombie zombie = zombie(game.level());
        // Pulses at remaining 90, 80, ...; the one at remaining 80 falls on tickCount 20 and hurts.
        zombie.addEffect(new MobEffectInstance(ModEffects.BLOOD_GRIPPED, 99, 0));
        // Keeps the highest Y seen, because the lifted zombie may fall back before the loop ends.
        double top = 0;
        // Nineteen ticks stop one short of tickCount 20, so the hurting pulse has not fired yet.
        for (int i = 1; i < 20; i++) {
            game.tick();
            top = Math.max(top, zombie.getY());
        }
        assertTrue(top > 0.1, "lifted to " + top);
        // Full health here shows that the earlier pulses lift without doing damage.
        assertEquals(20f, zombie.getHealth());
        game.tick();
        // The pulse on tickCount 20 deals 2.5: 20 falls to 17.5.
        assertEquals(17.5f, zombie.getHealth());
        assertTrue(particles(game.level(), DustParticleOptions.class) >= 10);

        // A grip whose pulses fall on tickCount 6, 16, 26, ... hurts on every other pulse as well.
        Zombie offset = zombie(game.level());
        offset.addEffect(new MobEffectInstance(ModEffects.BLOOD_GRIPPED, 95, 0));
        game.tick(20);
        // Twenty ticks cover this grip's pulses at tickCount 6 and 16, and a single 2.5 hit lands,
        // giving the same 17.5.
        assertEquals(17.5f, offset.getHealth());
    }

    @Test
    void neuralDecayHurtsAPlayerOnItsInterval() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        player.addEffect(new MobEffectInstance(EffectReg.NEURAL_DECAY, 3000, 1));
        while (player.tickCount < 1199) game.tick();
        // Nothing has happened by tickCount 1199.
        assertEquals(20f, player.getHealth());
        game.tick();
        // The tick that reaches tickCount 1200 takes exactly 1 health.
        assertEquals(19f, player.getHealth());
    }

    @Test
    void atomChargingKeepsChargeGoingAndLetsItLapseUnderAntiV() {
        Game game = Game.start();
        Zombie zombie = zombie(game.level());
        // A duration of -1 makes the instance infinite.
        zombie.addEffect(new MobEffectInstance(EffectReg.ATOM_CHARGING, -1, 0));
        ServerPlayer player = game.player();
        player.addEffect(new MobEffectInstance(EffectReg.ATOM_CHARGING, -1, 0));
        game.tick();
        assertTrue(zombie.hasEffect(EffectReg.CHARGING));
        // The zombie gets Charging on its own, but the player only gets it after pressing the
        // power key.
        assertFalse(player.hasEffect(EffectReg.CHARGING));
        game.client().pressKey(GLFW.GLFW_KEY_R);
        game.client().releaseKey(GLFW.GLFW_KEY_R);
        // Charging is still present 250 ticks later, so Atom Charging keeps renewing it.
        game.tick(250);
        assertTrue(player.hasEffect(EffectReg.CHARGING));
        player.addEffect(new MobEffectInstance(ModEffects.ANTI_V_EXPOSURE, -1, 0));
        game.tick(201);
        assertFalse(player.hasEffect(EffectReg.CHARGING));
        // Within 201 ticks under Anti-V, Charging lapses while Atom Charging itself stays.
        assertTrue(player.hasEffect(EffectReg.ATOM_CHARGING));
    }

    @Test
    void constructSkinAndBloodControlPulseParticlesOnTheirIntervals() {
        Game game = Game.start();
        ServerLevel level = game.level();
        game.player().addEffect(new MobEffectInstance(EffectReg.CONSTRUCT_SKIN, 111, 1));
        game.tick();
        // The first tick emits no dust and the second emits 3.
        assertEquals(0, particles(level, DustParticleOptions.class));
        game.tick();
        assertEquals(3, particles(level, DustParticleOptions.class));
        game.player().removeEffect(EffectReg.CONSTRUCT_SKIN);
        // Clearing the list lets Blood Control's particles be counted on their own.
        level.particles.clear();
        game.player().addEffect(new MobEffectInstance(ModEffects.BLOOD_CONTROL, 81, 2));
        game.tick(2);
        assertEquals(9, particles(level, DustParticleOptions.class));
        // FALLING_LAVA is a simple particle type that serves as its own options, so it is compared
        // by identity.
        assertEquals(4, level.particles.stream().filter(p -> p.options() == ParticleTypes.FALLING_LAVA).mapToInt(p -> p.count()).sum());
    }
}
