/*
 * Wires the mod into the loader when it is constructed. Each deferred register is attached to the
 * mod bus, then the addon hooks in, then the common config is registered along with a listener
 * that refreshes Config's cached statics. Two classes are subscribed to the game bus, and the
 * client config registration runs only on a physical client.
 */
package talrovik.compound_v;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import talrovik.compound_v.client.ClientConfigRegistrar;
import talrovik.compound_v.effect.CompoundVAddon;
import talrovik.compound_v.registry.BlockEntityReg;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.registry.ConditionReg;
import talrovik.compound_v.registry.EffectReg;
import talrovik.compound_v.registry.ItemReg;
import talrovik.compound_v.registry.MenuReg;
import talrovik.compound_v.registry.SoundReg;
import talrovik.compound_v.util.ModEvents;

/**
 * The mod's start: the loader constructs it with the mod bus, and it attaches the registers, the
 * config and the listeners.
 */
@Mod("compound_v")
public class CompoundV {
    public CompoundV(IEventBus modBus, ModContainer container) {
        // Registers must be attached here, during construction and before the mod bus fires its
        // registry events; a register left out of this list would never have its entries
        // registered.
        BlockReg.BLOCKS.register(modBus);
        BlockReg.BLOCK_ITEMS.register(modBus);
        ItemReg.ITEMS.register(modBus);
        EffectReg.EFFECTS.register(modBus);
        BlockEntityReg.BLOCK_ENTITY_TYPES.register(modBus);
        MenuReg.MENU_TYPES.register(modBus);
        SoundReg.SOUND_EVENTS.register(modBus);
        ConditionReg.CONDITION_CODECS.register(modBus);

        CompoundVAddon.init(modBus);

        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // Config's cached statics are filled only when a Loading event arrives; until then they
        // hold Java defaults such as false and 0.
        modBus.addListener(ModConfigEvent.Loading.class, event -> Config.sync());

        // Passing a Class subscribes that class's static event handlers to the game bus, which is
        // separate from the mod bus used above.
        NeoForge.EVENT_BUS.register(BrewingRecipes.class);
        NeoForge.EVENT_BUS.register(ModEvents.class);

        // ClientConfigRegistrar lives in the client package, so this check keeps it from being
        // called on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientConfigRegistrar.register(container);
        }
    }
}
