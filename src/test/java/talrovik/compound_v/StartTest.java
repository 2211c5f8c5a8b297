/*
 * Starts the game through Game.start and checks that the mod's content exists: blocks, items,
 * effect, menu, block entity type, sound, payload, key mapping and common config. It then shows
 * that a client tick listener runs by watching a persistent counter fall.
 */
package talrovik.compound_v;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;
import standin.Game;
import talrovik.compound_v.keybinds.KeyBinding;
import talrovik.compound_v.registry.BlockEntityReg;
import talrovik.compound_v.registry.EffectReg;

/** Job 1: the host loads the mod, its content is registered and its listeners fire. */
class StartTest {
    /**
     * Builds an id in the compound_v namespace, the same namespace the mod's payload ids use.
     */
    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("compound_v", path); }

    @Test
    void loadsTheModAndItsListenersFire() throws Exception {
        Game game = Game.start();
        assertNotNull(BuiltInRegistries.BLOCK.get(id("lab_bench")));
        assertNotNull(BuiltInRegistries.ITEM.get(id("synthetic_protein")));
        // assertSame, not assertNotNull: the registry must hold the exact object that
        // EffectReg.SPEEDSTER resolves to.
        assertSame(EffectReg.SPEEDSTER.get(), BuiltInRegistries.MOB_EFFECT.get(id("speedster")));
        assertNotNull(BuiltInRegistries.MENU.get(id("lab_bench")));
        assertNotNull(BlockEntityReg.LAB_BENCH.get());
        assertNotNull(BuiltInRegistries.SOUND_EVENT.get(id("speedster_activate")));
        assertTrue(PayloadRegistrar.registered().containsKey(id("c2s_second_power")));
        assertTrue(java.util.Arrays.asList(Minecraft.getInstance().options.keyMappings).contains(KeyBinding.POWER_KEY));
        // The file is checked on disk under the game directory, so this passes only once the
        // common config has been written.
        assertTrue(Files.exists(game.gameDir().resolve("config/compound_v-common.toml")));

        // ClientForgeHandler (an @EventBusSubscriber) counts the V1 drink timer down every client tick.
        game.client().player.getPersistentData().putInt("compound_v_v1_drink", 5);
        game.tick(2);
        // Two ticks take the timer from 5 to 3, one per tick; a 5 here would mean the listener
        // never fired.
        assertEquals(3, game.client().player.getPersistentData().getInt("compound_v_v1_drink"));
    }
}
