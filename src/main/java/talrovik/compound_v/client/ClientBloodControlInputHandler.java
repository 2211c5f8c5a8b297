package talrovik.compound_v.client;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import talrovik.compound_v.effect.FlightNetwork;
import talrovik.compound_v.keybinds.KeyBinding;

/**
 * Polls the Blood Control key ({@link KeyBinding#POWER_KEY}) every client tick and
 * forwards state transitions to the server. Only sends on rising / falling
 * edges, so holding the key doesn't spam the network.
 */
public class ClientBloodControlInputHandler {

    /**
     * Last key state that was sent. Packets go out only when the key state differs from this
     * value.
     */
    private static boolean wasHolding = false;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // With no player there is nothing to send to, so both the key state and queued clicks are
        // left untouched.
        if (mc.player == null) return;

        boolean holding = KeyBinding.POWER_KEY.isDown();
        if (holding != wasHolding) {
            wasHolding = holding;
            FlightNetwork.sendBloodControl(holding);
        }

        // Toggle for the power-hint overlay. Drains any queued clicks.
        while (ClientKeyMappings.TOGGLE_POWER_HINTS.consumeClick()) {
            talrovik.compound_v.client.PowerHintOverlay.toggle();
        }
    }
}
