/*
 * Registers a config screen factory on the mod container, so the config entry opens
 * CompoundVConfigScreen with the previous screen as its parent.
 */
package talrovik.compound_v.client;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import talrovik.compound_v.client.gui.CompoundVConfigScreen;

public class ClientConfigRegistrar {
    public static void register(ModContainer container) {
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                () -> (mc, prev) -> new CompoundVConfigScreen(prev)
        );
    }
}
