/*
 * Uses a sterile needle held in the main hand, on the player in the air and on a pig. Blood
 * samples are found in the inventory through DnaData to check owner name, V-positive flag, health
 * cost, needle damage and action bar text. The tests also cover the refusal at low health, the
 * 40-tick cooldown and creative mode. @BeforeEach gives each test a fresh Game, player and needle.
 * useInAir calls the server game mode directly, so no client input is involved.
 */
package talrovik.compound_v.item;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Game;
import talrovik.compound_v.registry.EffectReg;
import talrovik.compound_v.registry.ItemReg;
import talrovik.compound_v.tweaks.DnaData;

/** Job 7: the sterile needle draws blood from its user or a creature, within its limits. */
class SterileNeedleTest {
    Game game;
    ServerPlayer player;
    ItemStack needle;

    @BeforeEach
    void start() {
        game = Game.start();
        player = game.player();
        needle = new ItemStack(ItemReg.STERILE_NEEDLE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, needle);
    }

    void useInAir() { player.gameMode.useItem(player, game.level(), needle, InteractionHand.MAIN_HAND); }

    /**
     * Keeps each main inventory stack that DnaData counts as a blood sample.
     */
    List<ItemStack> samples() { return player.getInventory().items.stream().filter(DnaData::isBloodSample).toList(); }

    @Test
    void samplesTheUserInTheAirAndAPigOnUse() {
        float health = player.getHealth();
        useInAir();
        assertEquals(1, samples().size());
        assertEquals(player.getName().getString(), DnaData.ownerName(samples().get(0)));
        assertFalse(DnaData.isVPositive(samples().get(0)));
        // A use costs the user 2 health and the needle 1 durability.
        assertEquals(health - 2, player.getHealth());
        assertEquals(1, needle.getDamageValue());
        assertEquals("Blood sample taken from " + player.getName().getString() + ".", player.lastActionBar.getString());

        // Waits out the 40-tick cooldown before sampling the pig.
        game.tick(40);
        Pig pig = EntityType.PIG.create(game.level());
        pig.setPos(2, 0, 0);
        game.level().addFreshEntity(pig);
        player.interactOn(pig, InteractionHand.MAIN_HAND);
        assertEquals(2, samples().size());
        assertEquals(pig.getDisplayName().getString(), DnaData.ownerName(samples().get(1)));
        // The pig also loses 2 health.
        assertEquals(pig.getMaxHealth() - 2, pig.getHealth());
    }

    @Test
    void refusesAWeakUserAndWaitsOutItsCooldown() {
        player.setHealth(4);
        // At 4 health the use is refused, with no sample and no needle wear.
        useInAir();
        assertEquals("Too weak to give blood.", player.lastActionBar.getString());
        assertTrue(samples().isEmpty());
        assertEquals(0, needle.getDamageValue());

        player.setHealth(20);
        useInAir();
        game.tick(39);
        // 39 ticks is one short of the cooldown, so this use adds no sample.
        useInAir();
        assertEquals(1, samples().size());
        game.tick(1);
        // The 40th tick ends the cooldown and the use works.
        useInAir();
        // Two samples of one owner stack when their compatibility rolls alike, so items are counted.
        assertEquals(2, samples().stream().mapToInt(ItemStack::getCount).sum());
    }

    @Test
    void creativeCostsNothingAndASpeedsterIsVPositive() {
        player.setGameMode(GameType.CREATIVE);
        player.addEffect(new MobEffectInstance(EffectReg.SPEEDSTER, -1, 0));
        // 3 health is below the 4 refused above, yet creative mode still gives blood without cost.
        player.setHealth(3);
        useInAir();
        assertEquals(3, player.getHealth());
        assertEquals(0, needle.getDamageValue());
        // A Speedster's sample is V-positive.
        assertTrue(DnaData.isVPositive(samples().get(0)));
    }
}
