/*
 * Connects the addon to the mod loader. On the mod bus it registers a FlightNetwork listener and
 * the effect registry; on the game event bus it registers three handler instances. Client setup
 * runs only on the physical client, so client classes load only there.
 */
package talrovik.compound_v.effect;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import talrovik.compound_v.client.ClientSetup;

public class CompoundVAddon {

    public static void init(IEventBus modBus) {
        modBus.addListener(FlightNetwork::register);

        ModEffects.EFFECTS.register(modBus);

        NeoForge.EVENT_BUS.register(new BloodControlHandler());
        NeoForge.EVENT_BUS.register(new NoirVisionsHandler());
        NeoForge.EVENT_BUS.register(new PoweredFlightHandler());

        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientSetup.init(modBus);
        }
    }
}
