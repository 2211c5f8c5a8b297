/*
 * Registers each custom payload of the mod with NeoForge on the mod event bus and wraps
 * PacketDistributor in small send helpers. The register method takes one registrar for
 * PROTOCOL_VERSION. It then declares eight client-to-server payloads with playToServer and seven
 * server-to-client payloads with playToClient, each by its ID and STREAM_CODEC. Each handler
 * lambda passes the decoded payload and its context to that payload's own handle method, so
 * encoding and behaviour live in the packet classes. A payload has to be registered here in the
 * right direction before the send helpers can carry it.
 */
package talrovik.compound_v.keybinds;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import talrovik.compound_v.util.C2SChestBlastModePacket;
import talrovik.compound_v.util.C2SConfigTogglePacket;
import talrovik.compound_v.util.C2SHeldPowerPacket;
import talrovik.compound_v.util.C2SLaserConcentrationPacket;
import talrovik.compound_v.util.C2SMagnetModePacket;
import talrovik.compound_v.util.C2SPushPacket;
import talrovik.compound_v.util.C2SSecondPowerPacket;
import talrovik.compound_v.util.C2SSpeedTierPacket;
import talrovik.compound_v.util.S2CExplosionShakePacket;
import talrovik.compound_v.util.S2CLaserSyncPacket;
import talrovik.compound_v.util.S2CNoirVisionsSyncPacket;
import talrovik.compound_v.util.S2COpenGameplaySettingsPacket;
import talrovik.compound_v.util.S2CV1DrinkAnimationPacket;
import talrovik.compound_v.util.S2CV1OverchargeSyncPacket;
import talrovik.compound_v.util.S2CWideBlastSyncPacket;

@EventBusSubscriber(modid = "compound_v", bus = EventBusSubscriber.Bus.MOD)
public class PacketHandler {

    /**
     * Client and server compare this string when they negotiate payloads, so both sides need the
     * same value to connect.
     */
    private static final String PROTOCOL_VERSION = "1.6";

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {

        // Every payload below goes through this one registrar and so shares the same version.
        final PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);

        //CLIENT TO SERVER
        registrar.playToServer(
                C2SPushPacket.ID,
                C2SPushPacket.STREAM_CODEC,
                (payload, ctx) -> payload.handle(ctx)
        );

        // The client handler sends this on every tick the power key is down, so its handler can
        // run at tick rate.
        registrar.playToServer(
                C2SHeldPowerPacket.ID,
                C2SHeldPowerPacket.STREAM_CODEC,
                (payload, ctx) -> payload.handle(ctx)
        );

        registrar.playToServer(
                C2SSecondPowerPacket.ID,
                C2SSecondPowerPacket.STREAM_CODEC,
                (payload, ctx) -> payload.handle(ctx)
        );

        // Carries the tier the client has already clamped to 1 to 5.
        registrar.playToServer(
                C2SSpeedTierPacket.ID,
                C2SSpeedTierPacket.STREAM_CODEC,
                (payload, ctx) -> payload.handle(ctx)
        );




        // Carries the new polarity as a boolean, sent once per qualifying scroll.
        registrar.playToServer(
                C2SMagnetModePacket.ID,
                C2SMagnetModePacket.STREAM_CODEC,
                (payload, ctx) -> payload.handle(ctx)
        );



        registrar.playToServer(
                C2SChestBlastModePacket.ID,
                C2SChestBlastModePacket.STREAM_CODEC,
                (payload, ctx) -> payload.handle(ctx)
        );
        registrar.playToServer(
                C2SConfigTogglePacket.ID,
                C2SConfigTogglePacket.STREAM_CODEC,
                (payload, ctx) -> payload.handle(ctx)
        );





        // Carries concentration from 1 up to LaserEyesEffect.MAX_CONCENTRATION, one step per
        // scroll.
        registrar.playToServer(
                C2SLaserConcentrationPacket.ID,
                C2SLaserConcentrationPacket.STREAM_CODEC,
                (payload, ctx) -> payload.handle(ctx)
        );

        //SERVER TO CLIENT
        registrar.playToClient(
                S2CLaserSyncPacket.ID,
                S2CLaserSyncPacket.STREAM_CODEC,
                (payload, ctx) -> payload.handle(ctx)
        );
        // Handlers registered with playToClient run on the receiving client, the reverse of the
        // block above.
        registrar.playToClient(
                S2CWideBlastSyncPacket.ID,
                S2CWideBlastSyncPacket.STREAM_CODEC,
                (payload, ctx) -> payload.handle(ctx)
        );
        registrar.playToClient(
                S2CNoirVisionsSyncPacket.ID,
                S2CNoirVisionsSyncPacket.STREAM_CODEC,
                (payload, ctx) -> payload.handle(ctx)
        );
        registrar.playToClient(
                S2CExplosionShakePacket.ID,
                S2CExplosionShakePacket.STREAM_CODEC,
                (payload, ctx) -> payload.handle(ctx)
        );


        registrar.playToClient(
                S2COpenGameplaySettingsPacket.ID,
                S2COpenGameplaySettingsPacket.STREAM_CODEC,
                (payload, ctx) -> payload.handle(ctx)
        );
        // This direction is declared with playToClient, so only the server may send it.
        registrar.playToClient(
                S2CV1OverchargeSyncPacket.ID,
                S2CV1OverchargeSyncPacket.STREAM_CODEC,
                (payload, ctx) -> payload.handle(ctx)
        );
        registrar.playToClient(
                S2CV1DrinkAnimationPacket.ID,
                S2CV1DrinkAnimationPacket.STREAM_CODEC,
                (payload, ctx) -> payload.handle(ctx)
        );

    }

    // Send to server
    public static void sendToServer(CustomPacketPayload msg) {
        // Valid only on the client; the payload goes to the server it is connected to.
        PacketDistributor.sendToServer(msg);
    }

    // Send to specific player
    public static void sendToPlayer(CustomPacketPayload msg, ServerPlayer player) {
        // PacketDistributor takes the player first, the reverse of this wrapper's parameter order.
        PacketDistributor.sendToPlayer(player, msg);
    }

    public static void sendToAllClients(CustomPacketPayload msg) {
        // Reaches every player on the server, whatever their dimension or position.
        PacketDistributor.sendToAllPlayers(msg);
    }

    public static void sendToTrackingAndSelf(CustomPacketPayload msg, Entity entity) {
        // Reaches players tracking the entity, plus the entity itself when it is a player.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, msg);
    }
}
