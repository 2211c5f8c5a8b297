/*
 * Holds one shared shake state: triggerShake overwrites intensity and length, doing nothing while
 * the config option is off, and each ComputeCameraAngles event then adds random yaw, pitch and
 * roll offsets and counts the remaining length down by one until it reaches zero.
 */
package talrovik.compound_v.client;

import java.util.Random;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;

import talrovik.compound_v.Config;

@EventBusSubscriber(modid = "compound_v", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class ScreenShakeHandler {

    private static float shakeIntensity = 0;
    private static int shakeTicksRemaining = 0;

    public static void triggerShake(float intensity, int durationTicks) {
        if (!Config.playExplosionScreenShake) {
            return;
        }
        shakeIntensity = intensity;
        shakeTicksRemaining = durationTicks;
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (shakeTicksRemaining <= 0 || shakeIntensity <= 0) return;
        // Turning the option off mid-shake clears the remaining count, so the old shake does not
        // come back when the option is turned on again.
        if (!Config.playExplosionScreenShake) {
            shakeTicksRemaining = 0;
            return;
        }

        // Full strength until 20 counts remain, then a linear fade: intensity 4 with 10 left gives
        // 4 × 0.5 = 2, so yaw and pitch move by up to ±2 degrees and roll by ±1.
        float progress = shakeTicksRemaining / 20.0f;
        float currentIntensity = shakeIntensity * Math.min(1.0f, progress);

        Random rand = new Random();
        event.setYaw(event.getYaw() + (rand.nextFloat() - 0.5f) * currentIntensity * 2.0f);
        event.setPitch(event.getPitch() + (rand.nextFloat() - 0.5f) * currentIntensity * 2.0f);
        event.setRoll(event.getRoll() + (rand.nextFloat() - 0.5f) * currentIntensity * 1.0f);

        shakeTicksRemaining--;
        if (shakeTicksRemaining <= 0) {
            shakeIntensity = 0;
        }
    }
}
