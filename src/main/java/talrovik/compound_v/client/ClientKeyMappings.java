/*
 * Declares four key mappings in one shared category, with default keys G, H, B and J for flight
 * toggle, mode cycle, boost and power hints. They only become usable after onRegisterKeyMappings
 * has run on the mod event bus, which ClientSetup.init arranges; input handlers then poll them
 * with consumeClick.
 */
package talrovik.compound_v.client;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

public class ClientKeyMappings {
    public static final KeyMapping TOGGLE_FLIGHT =
            new KeyMapping("key.compound_v.toggle_flight", GLFW.GLFW_KEY_G, "key.category.compound_v");

    public static final KeyMapping CYCLE_FLIGHT_MODE =
            new KeyMapping("key.compound_v.cycle_flight_mode", GLFW.GLFW_KEY_H, "key.category.compound_v");

    public static final KeyMapping BOOST_FLIGHT =
            new KeyMapping("key.compound_v.boost_flight", GLFW.GLFW_KEY_B, "key.category.compound_v");

    public static final KeyMapping TOGGLE_POWER_HINTS =
            new KeyMapping("key.compound_v.toggle_power_hints", GLFW.GLFW_KEY_J, "key.category.compound_v");

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_FLIGHT);
        event.register(CYCLE_FLIGHT_MODE);
        event.register(BOOST_FLIGHT);
        event.register(TOGGLE_POWER_HINTS);
    }
}
