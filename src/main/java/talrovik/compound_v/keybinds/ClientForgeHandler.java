/*
 * Client-side handler that turns key presses and mouse-wheel input into client-to-server packets
 * and advances client-side power state each tick. Each post-tick runs only with a player present
 * and no screen open. It counts down a drink timer in the player's persistent data, sends the
 * keybind packets, then ticks the laser and wide-blast client data. Scrolling while the
 * speed-control key is held steps the speed tier or laser concentration, or flips magnet polarity,
 * and sends each new value. The public static fields keep the client's copy of these settings
 * between events.
 */
package talrovik.compound_v.keybinds;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;

import talrovik.compound_v.Config;
import talrovik.compound_v.client.LaserClientData;
import talrovik.compound_v.client.WideBlastClientData;
import talrovik.compound_v.effect.LaserEyesEffect;
import talrovik.compound_v.registry.EffectReg;
import talrovik.compound_v.util.C2SHeldPowerPacket;
import talrovik.compound_v.util.C2SLaserConcentrationPacket;
import talrovik.compound_v.util.C2SMagnetModePacket;
import talrovik.compound_v.util.C2SPushPacket;
import talrovik.compound_v.util.C2SSecondPowerPacket;
import talrovik.compound_v.util.C2SSpeedTierPacket;

@EventBusSubscriber(modid = "compound_v", bus = EventBusSubscriber.Bus.GAME,value = Dist.CLIENT)
public class ClientForgeHandler {

    /**
     * Client copy of the speed tier; scrolling keeps it between 1 and 5 and sends every change to
     * the server.
     */
    public static int clientSpeedTier = 1;
    /**
     * Client copy of laser concentration, kept between 1 and LaserEyesEffect.MAX_CONCENTRATION by
     * the scroll handler.
     */
    public static int clientLaserConcentration = 3;
    public static boolean clientHasV1Overcharge = false;

    @SubscribeEvent
    public static void clientTick(ClientTickEvent.Post event) {

        //check if holding keys down

        var player = Minecraft.getInstance().player;
        if (player == null) return;

        // Returning here also pauses the drink countdown and the laser and wide-blast ticks while
        // any screen is open.
        if (Minecraft.getInstance().screen != null) return;

        // Count down the V1 drink animation timer
        int v1DrinkTicks = player.getPersistentData().getInt("compound_v_v1_drink");
        if (v1DrinkTicks > 0) player.getPersistentData().putInt("compound_v_v1_drink", v1DrinkTicks - 1);

        if (KeyBinding.POWER_KEY.consumeClick()) PacketHandler.sendToServer(new C2SPushPacket());
        // This fires on every tick the key is held, so the first tick of a press sends both a push
        // packet and a held-power packet.
        if (KeyBinding.POWER_KEY.isDown()) PacketHandler.sendToServer(new C2SHeldPowerPacket());
        if (KeyBinding.SECOND_POWER_KEY.consumeClick()) PacketHandler.sendToServer(new C2SSecondPowerPacket());

        LaserClientData.tick();
        WideBlastClientData.tick();
    }


    public static boolean clientMagnetSouth = false;

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {


        if (Minecraft.getInstance().player == null) return;

        if (!KeyBinding.SPEED_CONTROL_KEY.isDown()) return;

        var player = Minecraft.getInstance().player;
        double scroll = event.getScrollDeltaY();
        boolean handled = false;
        if (player.hasEffect(EffectReg.SPEEDSTER)) {
            // At tier 5, scrolling up changes nothing, sends nothing and leaves handled false.
            if (scroll > 0 && clientSpeedTier < 5) {
                clientSpeedTier++;
                PacketHandler.sendToServer(new C2SSpeedTierPacket(clientSpeedTier));
                handled = true;
            } else if (scroll < 0 && clientSpeedTier > 1) {
                clientSpeedTier--;
                PacketHandler.sendToServer(new C2SSpeedTierPacket(clientSpeedTier));
                handled = true;
            }
        }
        // This is checked apart from the speedster branch, so a player with both effects changes
        // tier and concentration on the same scroll.
        if (Config.laserEyesRework && (player.hasEffect(EffectReg.LASER_EYES_BASIC) || player.hasEffect(EffectReg.LASER_EYES_ADVANCED))) {
            int maxConc = LaserEyesEffect.MAX_CONCENTRATION;
            if (scroll > 0 && clientLaserConcentration < maxConc) {
                clientLaserConcentration++;
                PacketHandler.sendToServer(new C2SLaserConcentrationPacket(clientLaserConcentration));
                handled = true;
            } else if (scroll < 0 && clientLaserConcentration > 1) {
                clientLaserConcentration--;
                PacketHandler.sendToServer(new C2SLaserConcentrationPacket(clientLaserConcentration));
                handled = true;
            }
        }
        // Polarity flips on a scroll in either direction, once per event.
        if (player.hasEffect(EffectReg.CONTROLLED_MAGNETISM)) { clientMagnetSouth = !clientMagnetSouth; PacketHandler.sendToServer(new C2SMagnetModePacket(clientMagnetSouth)); handled = true; }
        // Cancelling only when something changed lets the wheel keep its normal use otherwise.
        if (handled) event.setCanceled(true);
    }
}
