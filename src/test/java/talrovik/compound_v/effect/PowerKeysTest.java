/*
 * Checks that client key taps reach the powers on the server. R toggles Atom Charging's Charging,
 * but does nothing under Anti-V exposure or while the petrified flag is set. Holding R and tapping
 * V reach activate, holdActivate and secondaryActivate on an anonymous CompoundVEffect. Each check
 * sits behind the press helper, which taps a key and then ticks twice before anything is asserted.
 */
package talrovik.compound_v.effect;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Game;
import talrovik.compound_v.registry.EffectReg;

/** Job 13: the power keys reach each power's activate, holdActivate and secondaryActivate. */
class PowerKeysTest {
    /**
     * The key is pressed and released in the same frame, then two ticks let the tap be handled and
     * reach the server.
     */
    private static void press(Game game, int key) {
        game.client().pressKey(key);
        game.client().releaseKey(key);
        game.tick(2);
    }

    @Test
    void powerKeyTogglesAtomChargingsCharge() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        player.addEffect(new MobEffectInstance(EffectReg.ATOM_CHARGING, 2000, 0));
        game.tick();
        // A tick with no key shows that the effect alone does not start Charging.
        assertFalse(player.hasEffect(EffectReg.CHARGING));
        press(game, GLFW.GLFW_KEY_R);
        assertTrue(player.hasEffect(EffectReg.CHARGING));
        press(game, GLFW.GLFW_KEY_R);
        // A second tap turns Charging back off.
        assertFalse(player.hasEffect(EffectReg.CHARGING));
    }

    @Test
    void pressChangesNothingUnderAntiVOrWhilePetrified() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        player.addEffect(new MobEffectInstance(EffectReg.ATOM_CHARGING, 2000, 0));
        player.addEffect(new MobEffectInstance(ModEffects.ANTI_V_EXPOSURE, 2000, 0));
        press(game, GLFW.GLFW_KEY_R);
        assertFalse(player.hasEffect(EffectReg.CHARGING));
        player.removeEffect(ModEffects.ANTI_V_EXPOSURE);
        // Petrification is read from this boolean in the player's persistent data.
        player.getPersistentData().putBoolean("compound_v_petrified", true);
        press(game, GLFW.GLFW_KEY_R);
        assertFalse(player.hasEffect(EffectReg.CHARGING));
    }

    @Test
    void holdAndSecondKeysReachHoldAndSecondaryActivate() {
        Game game = Game.start();
        // Counts calls to activate, holdActivate and secondaryActivate, in that index order.
        int[] calls = new int[3];
        MobEffect power = new CompoundVEffect(MobEffectCategory.BENEFICIAL) {
            @Override public void activate(ServerPlayer p, int a, ServerLevel l) { calls[0]++; }
            @Override public void holdActivate(ServerPlayer p, int a, ServerLevel l) { calls[1]++; }
            @Override public void secondaryActivate(ServerPlayer p, int a, ServerLevel l) { calls[2]++; }
        };
        // Holder.direct lets an unregistered effect be applied as an infinite instance.
        game.player().addEffect(new MobEffectInstance(Holder.direct(power), -1, 0));
        game.client().pressKey(GLFW.GLFW_KEY_R);
        game.tick(6);
        game.client().releaseKey(GLFW.GLFW_KEY_R);
        game.tick(3);
        // Six ticks with R held give one activate and six holdActivate calls. Three more ticks
        // after the release add none.
        assertArrayEquals(new int[] {1, 6, 0}, calls);
        press(game, GLFW.GLFW_KEY_V);
        // V reaches only secondaryActivate.
        assertArrayEquals(new int[] {1, 6, 1}, calls);
    }
}
