/*
 * Registers the mod's custom payloads with NeoForge and provides send helpers for both directions.
 * Four client-to-server payloads have handlers that run on the main thread through enqueueWork and
 * pass the sending player to the flight and blood-control handlers. Two server-to-client payloads
 * update the client-side flight state. The static senders build these payloads: the server-side
 * ones address one player, the client-side ones go to the server.
 */
package talrovik.compound_v.effect;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import talrovik.compound_v.client.ClientFlightState;
import talrovik.compound_v.util.BloodControlPacket;
import talrovik.compound_v.util.BoostFlightPacket;
import talrovik.compound_v.util.CycleFlightModePacket;
import talrovik.compound_v.util.SetFlightActivePacket;
import talrovik.compound_v.util.SetFlightModePacket;
import talrovik.compound_v.util.ToggleFlightPacket;

/**
 * Registers every CV network payload and maps it to a handler.
 */
public class FlightNetwork {

    public static void register(RegisterPayloadHandlersEvent event) {
        // Every payload below is registered under this one registrar and its version string.
        PayloadRegistrar registrar = event.registrar("1");

        // Client -> server.
        registrar.playToServer(ToggleFlightPacket.TYPE, ToggleFlightPacket.CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    // The pattern match skips the work when the context holds no server player.
                    if (ctx.player() instanceof ServerPlayer player) {
                        PoweredFlightHandler.toggle(player);
                    }
                }));
        registrar.playToServer(CycleFlightModePacket.TYPE, CycleFlightModePacket.CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    if (ctx.player() instanceof ServerPlayer player) {
                        PoweredFlightHandler.cycleMode(player);
                    }
                }));
        registrar.playToServer(BoostFlightPacket.TYPE, BoostFlightPacket.CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    if (ctx.player() instanceof ServerPlayer player) {
                        PoweredFlightHandler.boost(player);
                    }
                }));
        registrar.playToServer(BloodControlPacket.TYPE, BloodControlPacket.CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    if (ctx.player() instanceof ServerPlayer player) {
                        // Forwards the held/released state carried in the payload.
                        BloodControlHandler.setHolding(player, payload.holding());
                    }
                }));

        // Server -> client (flight sync).
        registrar.playToClient(SetFlightActivePacket.TYPE, SetFlightActivePacket.CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> ClientFlightState.setActive(payload.active())));
        // The mode travels as an ordinal and is rebuilt with byOrdinal, so PoweredFlightMode's
        // constant order must match on both sides.
        registrar.playToClient(SetFlightModePacket.TYPE, SetFlightModePacket.CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> ClientFlightState.setMode(
                        PoweredFlightMode.byOrdinal(payload.modeOrdinal()))));
    }

    // --- Server -> client ---------------------------------------------------

    public static void sendFlightActive(ServerPlayer player, boolean active) {
        // Sends only to the given player; this is for server-side use.
        PacketDistributor.sendToPlayer(player, new SetFlightActivePacket(active));
    }

    public static void sendFlightMode(ServerPlayer player, PoweredFlightMode mode) {
        // Encodes the mode by ordinal, the counterpart of byOrdinal in register.
        PacketDistributor.sendToPlayer(player, new SetFlightModePacket(mode.ordinal()));
    }

    // --- Client -> server ---------------------------------------------------

    public static void sendToggleFlight() {
        // Client-side call; the payload carries no data, because the server acts on the sending
        // player.
        PacketDistributor.sendToServer(new ToggleFlightPacket());
    }

    public static void sendCycleFlightMode() {
        PacketDistributor.sendToServer(new CycleFlightModePacket());
    }

    public static void sendBoostFlight() {
        PacketDistributor.sendToServer(new BoostFlightPacket());
    }

    public static void sendBloodControl(boolean holding) {
        PacketDistributor.sendToServer(new BloodControlPacket(holding));
    }
}
