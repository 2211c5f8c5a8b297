/*
 * Tests the Stasis Pod at one fixed block, with a freshly started game for each case. use
 * simulates a right-click on the pod and returns the action-bar text that click produced.
 * exposedWithSlurry prepares a stripped player who carries fuel. The first case runs a full
 * treatment; the second walks through each refusal message and each way a running treatment is
 * cancelled.
 */
package talrovik.compound_v.antiv;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Game;
import talrovik.compound_v.block.entity.tweaks.StasisPodBlockEntity;
import talrovik.compound_v.block.tweaks.StasisPodBlock;
import talrovik.compound_v.effect.ModEffects;
import talrovik.compound_v.item.AntiVItem;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.registry.EffectReg;
import talrovik.compound_v.registry.ItemReg;

/** Job 12: the Stasis Pod, fed stabilized slurry, holds an exposed player 1500 ticks and gives the powers back. */
class StasisPodTest {
    private static final BlockPos POD = new BlockPos(3, 0, 0);

    /**
     * Static but reassigned by placePod at the start of each test, so every case gets its own game
     * and the helpers read it without a parameter.
     */
    private static Game game;

    private static void placePod() {
        game = Game.start();
        // Flag 3 is the usual Level combination of neighbour update plus client notification.
        game.level().setBlock(POD, BlockReg.STASIS_POD.get().defaultBlockState(), 3);
    }

    private static String use(ServerPlayer player) {
        // Clearing the field first means a null return proves this click sent no message, rather
        // than echoing an older one.
        player.lastActionBar = null;
        // The hit aims at the pod's centre through its top face.
        player.gameMode.useItemOn(player, game.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(POD), Direction.UP, POD, false));
        return player.lastActionBar == null ? null : player.lastActionBar.getString();
    }

    private static ServerPlayer exposedWithSlurry(ServerPlayer player) {
        player.addEffect(new MobEffectInstance(EffectReg.DEEP, 3000, 0));
        // Giving Deep and stripping it at once yields an exposed player without drinking a vial.
        AntiVItem.stripCompoundVEffects(player);
        player.getInventory().add(new ItemStack(ItemReg.STABILIZED_SLURRY.get()));
        return player;
    }

    private static boolean active() { return game.level().getBlockState(POD).getValue(StasisPodBlock.ACTIVE); }

    @Test
    void treatmentHoldsThePatientAndGivesThePowersBack() {
        placePod();
        ServerPlayer player = game.player();
        player.addEffect(new MobEffectInstance(EffectReg.DEEP, 3000, 0));
        // Deep at amplifier 0 and Speedster at amplifier 1 are stored, so their times and levels
        // can be compared once they are given back.
        player.addEffect(new MobEffectInstance(EffectReg.SPEEDSTER, 2000, 1));
        AntiVItem.stripCompoundVEffects(player);
        player.getInventory().add(new ItemStack(ItemReg.STABILIZED_SLURRY.get()));

        assertEquals("Stasis treatment started.", use(player));
        // The inventory held only the slurry, so an empty inventory shows exactly one unit was
        // used.
        assertTrue(player.getInventory().isEmpty(), "the slurry is used");
        assertTrue(active());
        // The position just after starting is the spot the pod holds the patient to.
        Vec3 seat = player.position();
        game.tick(700);
        // Teleporting away mid-treatment checks that the pod pulls the patient back within one
        // tick.
        player.teleportTo(10, 0, 10);
        game.tick(1);
        assertEquals(seat, player.position(), "walking away is undone");
        // At tick 701 WORK_STAGE reads 2; changing the treatment length or the stage mapping
        // breaks this assertion.
        assertEquals(2, game.level().getBlockState(POD).getValue(StasisPodBlock.WORK_STAGE));
        // Powers stay away while the treatment runs.
        assertFalse(player.hasEffect(EffectReg.DEEP));

        // 800 more ticks brings the total to 1501, just past the end of the treatment.
        game.tick(800);
        assertTrue(player.hasEffect(EffectReg.DEEP));
        // Deep was stored with 3000 ticks; more than 2900 left after 1501 elapsed ticks shows its
        // countdown was held while stored.
        assertTrue(player.getEffect(EffectReg.DEEP).getDuration() > 2900, "Deep keeps the time it had left");
        // Speedster comes back at amplifier 1, the level it had when stripped.
        assertEquals(1, player.getEffect(EffectReg.SPEEDSTER).getAmplifier());
        assertFalse(player.hasEffect(ModEffects.V_DESTABILIZATION));
        assertFalse(player.hasEffect(ModEffects.ANTI_V_EXPOSURE));
        assertEquals("Your powers have been restored.", player.lastActionBar.getString());
        assertFalse(active());
        // Completion resets both block-state properties, leaving the pod ready for the next
        // patient.
        assertEquals(0, game.level().getBlockState(POD).getValue(StasisPodBlock.WORK_STAGE));
    }

    @Test
    void refusesWithoutFuelExposureOrRoomAndCancelsWhenThePatientIsLost() {
        placePod();
        ServerPlayer player = game.player();
        player.addEffect(new MobEffectInstance(EffectReg.DEEP, 3000, 0));
        AntiVItem.stripCompoundVEffects(player);
        // This player is exposed but carries no slurry, so the fuel check is what refuses them.
        assertEquals("The Stasis Pod needs stabilized slurry.", use(player));
        assertFalse(active());

        // The second player carries slurry but was never stripped, so the exposure check is what
        // refuses them.
        ServerPlayer second = game.joinSecondPlayer("Second");
        second.getInventory().add(new ItemStack(ItemReg.STABILIZED_SLURRY.get()));
        assertEquals("No anti-V exposure to treat.", use(second));
        assertTrue(!second.getInventory().isEmpty(), "a refused player keeps the slurry");

        player.getInventory().add(new ItemStack(ItemReg.STABILIZED_SLURRY.get()));
        assertEquals("Stasis treatment started.", use(player));
        exposedWithSlurry(second);
        // With one treatment running, a fully qualified second player gets the busy message: the
        // pod takes one patient at a time.
        assertEquals("The Stasis Pod is busy.", use(second));

        // Losing V destabilization mid-treatment cancels it; the pod can then take the second player.
        game.tick(10);
        player.removeEffect(ModEffects.V_DESTABILIZATION);
        game.tick(1);
        assertFalse(active());
        // Both the block state and the block entity are checked, and both must read inactive after
        // a cancel.
        assertFalse(((StasisPodBlockEntity) game.level().getBlockEntity(POD)).isActive());
        assertFalse(player.hasEffect(EffectReg.DEEP), "a cancelled treatment restores nothing");

        // The same pod now accepts the second player, so a cancel frees it completely.
        assertEquals("Stasis treatment started.", use(second));
        game.tick(10);
        // Health 0 kills the patient; one tick later the pod has noticed.
        second.setHealth(0);
        game.tick(1);
        assertFalse(active(), "a patient who dies cancels the treatment");

        // The first player's earlier slurry was spent on the cancelled treatment, so they are
        // exposed again and given new fuel.
        exposedWithSlurry(player);
        assertEquals("Stasis treatment started.", use(player));
        game.tick(10);
        // Removing the player from the server's player list acts as a disconnect.
        game.server().getPlayerList().remove(player);
        game.tick(1);
        assertFalse(active(), "a patient who leaves cancels the treatment");
    }
}
