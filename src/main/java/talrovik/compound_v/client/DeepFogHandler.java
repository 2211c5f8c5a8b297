/*
 * Alters underwater fog for a client player who has the DEEP effect while the
 * deepFogUnderwaterVision option is on. Both handlers derive a dayFraction from star brightness, 1
 * by day and 0 at midnight. The colour handler brightens the fog colour toward four times its
 * value, fully by day and 40 percent at night, and the density handler pushes the fog planes out
 * by day.
 */
package talrovik.compound_v.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;

import talrovik.compound_v.Config;
import talrovik.compound_v.registry.EffectReg;

@EventBusSubscriber(modid = "compound_v", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class DeepFogHandler {

    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        if (!Config.deepFogUnderwaterVision) return;
        var mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;
        if (!mc.player.isUnderWater()) return;
        if (!mc.player.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(EffectReg.DEEP.get()))) return;

        // Star brightness peaks at 0.5 at midnight, so doubled it runs from 0 by day to 1 at night.
        float skyDarkening = mc.level.getStarBrightness((float) event.getPartialTick()) * 2.0f;
        float dayFraction = 1.0f - skyDarkening;
        // The strength runs from 0.4 at night to 1.0 by day.
        float strength = 0.4f + 0.6f * dayFraction;

        // Each channel is quadrupled and capped at 1, so 0.1 becomes 0.4.
        float tintedR = Math.min(1.0f, event.getRed() * 4.0f);
        float tintedG = Math.min(1.0f, event.getGreen() * 4.0f);
        float tintedB = Math.min(1.0f, event.getBlue() * 4.0f);

        // This blends toward the tinted value: with red 0.1, strength 1 gives 0.4 and strength 0.4
        // gives 0.22.
        event.setRed(Math.min(1.0f, event.getRed() + (tintedR - event.getRed()) * strength));
        event.setGreen(Math.min(1.0f, event.getGreen() + (tintedG - event.getGreen()) * strength));
        event.setBlue(Math.min(1.0f, event.getBlue() + (tintedB - event.getBlue()) * strength));
    }

    @SubscribeEvent
    public static void onFogDensity(ViewportEvent.RenderFog event) {
        if (!Config.deepFogUnderwaterVision) return;
        var mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;
        if (!mc.player.isUnderWater()) return;
        if (!mc.player.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(EffectReg.DEEP.get()))) return;

        // Star brightness peaks at 0.5 at midnight, so doubled it runs from 0 by day to 1 at night.
        float skyDarkening = mc.level.getStarBrightness((float) event.getPartialTick()) * 2.0f;
        float dayFraction = 1.0f - skyDarkening;

        float nightFar = 64.0f;
        float dayFar = 192.0f;
        // The far plane moves from 64 at night to 192 by day; half day gives 128.
        float fogEnd = nightFar + (dayFar - nightFar) * dayFraction;

        float nightNear = 4.0f;
        float dayNear = -8.0f;
        // The near plane goes from 4 at night to -8 by day, so fog starts at or just behind the
        // camera.
        float fogStart = nightNear + (dayNear - nightNear) * dayFraction;

        event.setNearPlaneDistance(fogStart);
        event.setFarPlaneDistance(fogEnd);
        // Canceling the RenderFog event is what makes the changed plane distances take effect.
        event.setCanceled(true);
    }
}
