/*
 * Tilts the player model's body sideways while the client's powered flight is active in normal
 * mode, banking in proportion to the yaw change since the last tick. The bank is smoothed across
 * frames in a static field and applied before rendering. The post-render handler resets the tilt
 * to zero.
 */
package talrovik.compound_v.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

import talrovik.compound_v.Config;
import talrovik.compound_v.effect.PoweredFlightMode;

public class FlightAnimationHandler {

    /**
     * Persists between render calls so the lerp can ease the bank toward its target.
     */
    private static float currentBank = 0f;

    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        if (!Config.flightBankingAnimation) return;
        Player player = event.getEntity();
        LocalPlayer mcPlayer = Minecraft.getInstance().player;
        if (mcPlayer == null || player.getUUID() != mcPlayer.getUUID()) return;
        if (!ClientFlightState.isActive()) return;
        if (ClientFlightState.mode() != PoweredFlightMode.NORMAL) return;

        float yawAngVel = player.getYRot() - player.yRotO;
        while (yawAngVel > 180f) yawAngVel -= 360f;
        while (yawAngVel < -180f) yawAngVel += 360f;

        // Turns smaller than 1 degree count as none, so the model levels out.
        if (Math.abs(yawAngVel) < 1f) yawAngVel = 0f;
        // A yaw change of 10 degrees gives a bank of -0.6 radians; 20 degrees gives -1.2, which
        // the clamp limits to -0.8.
        float targetBank = -yawAngVel * 0.06f;
        targetBank = Mth.clamp(targetBank, -0.8f, 0.8f);
        // Each render moves the bank 8 percent of the way to its target.
        currentBank = Mth.lerp(0.08f, currentBank, targetBank);

        if (event.getRenderer().getModel() instanceof PlayerModel<?> pm) {
            pm.body.zRot = currentBank;
        }
    }

    @SubscribeEvent
    public static void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        if (event.getRenderer().getModel() instanceof PlayerModel<?> pm) {
            // This reset runs for every rendered player whether or not a bank was applied.
            pm.body.zRot = 0f;
        }
    }
}
