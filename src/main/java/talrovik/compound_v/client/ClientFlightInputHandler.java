package talrovik.compound_v.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import talrovik.compound_v.effect.FlightNetwork;
import talrovik.compound_v.effect.PoweredFlightHandler;
import talrovik.compound_v.effect.PoweredFlightMode;

public class ClientFlightInputHandler {

    /**
     * Pitch values captured in the Pre tick and written back in the Post tick. This way flight
     * handling never leaves the pitch changed.
     */
    private static float clientPreXRot;
    private static float clientPreXRotO;

    /**
     * Speed in blocks per tick.
     */
    private static final double BASE_NORMAL_SPEED = 3.0;
    private static final double HOVER_SPEED = 0.5;

    @SubscribeEvent
    public static void onClientTickPre(ClientTickEvent.Pre event) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        // Pitch is only captured while flight is active.
        if (!ClientFlightState.isActive()) return;
        clientPreXRot = player.getXRot();
        clientPreXRotO = player.xRotO;
    }

    @SubscribeEvent
    public static void onClientTickPost(ClientTickEvent.Post event) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;

        // Key input is handled before the active check so flight can be toggled on from the
        // ground.
        handleFlightToggleInput(player);
        handleFlightModeCycleInput();
        handleFlightBoostInput(player);
        handleHintToggleInput();

        if (!ClientFlightState.isActive()) return;

        // Flight ends locally on losing the power, mounting, or entering water or lava.
        if (!PoweredFlightHandler.hasFlightPower(player)
                || player.isPassenger()
                || player.isInWater() || player.isInLava()) {
            ClientFlightState.setActive(false);
            return;
        }

        // Normal mode uses the elytra pose; hover mode drops it.
        if (ClientFlightState.mode() == PoweredFlightMode.NORMAL) {
            if (!player.isFallFlying()) player.startFallFlying();
        } else {
            if (player.isFallFlying()) player.stopFallFlying();
        }

        Vec3 look = player.getLookAngle().normalize();
        Vec3 velocity = switch (ClientFlightState.mode()) {
            case NORMAL -> look.scale(flightSpeed(player));
            case HOVER -> hoverVelocity(player, look);
        };

        // Velocity is overwritten every tick rather than added to. Gravity is switched off so the
        // player holds altitude.
        player.setDeltaMovement(velocity);
        player.setNoGravity(true);
        player.resetFallDistance();
        player.hasImpulse = true;

        // Restore the pitch captured before the tick. yRot is left alone.
        player.xRotO = clientPreXRotO;
        player.setXRot(clientPreXRot);
        player.fallDistance = 0;
        // Keep the walking animation still while flying.
        player.walkAnimation.setSpeed(0f);
    }

    /**
     * Normal-mode flight speed. Slightly jittered around {@link #BASE_NORMAL_SPEED}
     * via two summed low-frequency sines so the player visibly "bobs" rather
     * than gliding at a perfectly constant pace. The modulation range is ±9%.
     */
    private static double flightSpeed(LocalPlayer player) {
        // Both sines have periods of roughly 42 and 32 ticks. Speed therefore stays between 2.73
        // and 3.27 blocks per tick.
        double t = player.tickCount * 0.15;
        double jitter = 1.0
                + Math.sin(t) * 0.05
                + Math.sin(t * 1.3) * 0.04;
        return BASE_NORMAL_SPEED * jitter;
    }

    /**
     * Hover-mode velocity. Targets a slow velocity in the player's look
     * direction; while sneaking, the target drops to ZERO so the player
     * comes to a stop. The current velocity is blended toward the target
     * and clamped to {@link #HOVER_SPEED}.
     */
    private static Vec3 hoverVelocity(LocalPlayer player, Vec3 look) {
        Vec3 target = look.scale(HOVER_SPEED);
        if (player.isCrouching()) target = Vec3.ZERO;
        Vec3 current = player.getDeltaMovement();
        // Starting from rest, looking along +X, the result is (0.45, 0, 0). Full target speed is
        // reached over the next few ticks.
        Vec3 velocity = current.scale(0.1).add(target.scale(0.9));
        if (velocity.length() > HOVER_SPEED) velocity = velocity.normalize().scale(HOVER_SPEED);
        return velocity;
    }

    // ========== Input toggles ==========

    private static void handleFlightToggleInput(LocalPlayer player) {
        while (ClientKeyMappings.TOGGLE_FLIGHT.consumeClick()) {
            FlightNetwork.sendToggleFlight();
        }
    }

    private static void handleFlightModeCycleInput() {
        while (ClientKeyMappings.CYCLE_FLIGHT_MODE.consumeClick()) {
            FlightNetwork.sendCycleFlightMode();
        }
    }

    private static void handleFlightBoostInput(LocalPlayer player) {
        while (ClientKeyMappings.BOOST_FLIGHT.consumeClick()) {
            FlightNetwork.sendBoostFlight();
        }
    }

    private static void handleHintToggleInput() {
        while (ClientKeyMappings.TOGGLE_POWER_HINTS.consumeClick()) {
            talrovik.compound_v.client.PowerHintOverlay.toggle();
        }
    }
}
