package standin;

import java.util.function.Predicate;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** The stand-in host's example (no Minecraft counterpart): starts the game with the mod, prints what it loaded, plays 100 ticks. */
public class Example {
    public static void main(String[] args) {
        Game game = Game.start();
        Predicate<ResourceLocation> mod = id -> id.getNamespace().equals("compound_v");
        System.out.println("compound_v blocks:   " + count(BuiltInRegistries.BLOCK, mod));
        System.out.println("compound_v items:    " + count(BuiltInRegistries.ITEM, mod));
        System.out.println("compound_v effects:  " + count(BuiltInRegistries.MOB_EFFECT, mod));
        System.out.println("compound_v menus:    " + count(BuiltInRegistries.MENU, mod));
        System.out.println("compound_v payloads: " + PayloadRegistrar.registered().keySet().stream().filter(mod).count());
        game.tick(100);
        System.out.println("ticked 100 times; player at " + game.player().position());
        System.exit(0);
    }

    private static long count(Registry<?> registry, Predicate<ResourceLocation> filter) {
        return registry.keySet().stream().filter(filter).count();
    }
}
