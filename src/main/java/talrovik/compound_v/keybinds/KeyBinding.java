package talrovik.compound_v.keybinds;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

/**
 * The power keys: press or hold the power key (R), the second power key (V), and the
 * speed-control key (Left Alt) held while scrolling. They share the controls category of the
 * flight keys, whose defaults are G, H, B and J.
 */
@EventBusSubscriber(modid = "compound_v", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KeyBinding {
    public static final KeyMapping POWER_KEY =
            new KeyMapping("key.compound_v.power", GLFW.GLFW_KEY_R, "key.category.compound_v");

    public static final KeyMapping SECOND_POWER_KEY =
            new KeyMapping("key.compound_v.second_power", GLFW.GLFW_KEY_V, "key.category.compound_v");

    public static final KeyMapping SPEED_CONTROL_KEY =
            new KeyMapping("key.compound_v.speed_control", GLFW.GLFW_KEY_LEFT_ALT, "key.category.compound_v");

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(POWER_KEY);
        event.register(SECOND_POWER_KEY);
        event.register(SPEED_CONTROL_KEY);
    }
}
