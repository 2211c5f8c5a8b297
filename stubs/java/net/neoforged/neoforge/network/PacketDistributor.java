package net.neoforged.neoforge.network;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import standin.Game;

/**
 * Stand-in for NeoForge's PacketDistributor: payloads travel in process. Each is encoded into a Netty buffer by its
 * registered codec, decoded again and handed to the receiving side's handler; the direction is checked first.
 */
public final class PacketDistributor {
    /**
     * NeoForge picks targets from the server's entity tracking, while this stub takes every player
     * in the same level within 64 blocks.
     */
    private static final double TRACKING_RANGE = 64;

    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        MinecraftServer server = Game.current().server();
        Player local = localPlayer();
        if (local == null) throw new IllegalStateException("No client player to send " + payload.type().id() + " from");
        ServerPlayer receiver = server.getPlayerList().getPlayer(local.getUUID());
        if (receiver == null) throw new IllegalStateException("The client player is not on the server");
        deliver(payload, true, receiver, server::execute);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Player local = localPlayer();
        if (local != null && local.getUUID().equals(player.getUUID())) {
            // The local player gets the payload in process, straight to the client handler;
            // NeoForge sends every payload over the player's connection.
            deliver(payload, false, local, Minecraft.getInstance()::execute);
        } else {
            CustomPacketPayload copy = roundTrip(payload, false);
            player.connection.send(copy);
        }
    }

    public static void sendToAllPlayers(CustomPacketPayload payload) {
        for (ServerPlayer p : Game.current().server().getPlayerList().getPlayers()) sendToPlayer(p, payload);
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
        Set<ServerPlayer> targets = new LinkedHashSet<>();
        if (entity instanceof ServerPlayer self) targets.add(self);
        if (entity.level() instanceof ServerLevel level) {
            for (ServerPlayer p : level.players()) {
                if (p.distanceToSqr(entity) <= TRACKING_RANGE * TRACKING_RANGE) targets.add(p);
            }
        }
        for (ServerPlayer p : targets) sendToPlayer(p, payload);
    }

    private static Player localPlayer() {
        Minecraft mc = Minecraft.getInstance();
        return mc == null ? null : mc.player;
    }

    private static void deliver(CustomPacketPayload payload, boolean toServer, Player receiver, Executor queue) {
        PayloadRegistrar.Registration<?> reg = registration(payload, toServer);
        handle(reg, codec(reg, payload), new Context(receiver, queue));
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void handle(PayloadRegistrar.Registration<T> reg, CustomPacketPayload payload, IPayloadContext ctx) {
        reg.handler().handle((T) payload, ctx);
    }

    private static PayloadRegistrar.Registration<?> registration(CustomPacketPayload payload, boolean toServer) {
        PayloadRegistrar.Registration<?> reg = PayloadRegistrar.registered().get(payload.type().id());
        if (reg == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        if (toServer ? !reg.toServer() : !reg.toClient()) {
            throw new IllegalStateException("Payload " + payload.type().id() + " may not be sent to the " + (toServer ? "server" : "client"));
        }
        return reg;
    }

    /** Encodes the payload with its codec into a Netty buffer and decodes it again, as the wire would. */
    private static CustomPacketPayload roundTrip(CustomPacketPayload payload, boolean toServer) {
        return codec(registration(payload, toServer), payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> T codec(PayloadRegistrar.Registration<T> reg, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), Game.current().server().registryAccess());
        reg.codec().encode(buf, (T) payload);
        T decoded = reg.codec().decode(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Payload " + reg.type().id() + " left " + buf.readableBytes() + " bytes unread");
        return decoded;
    }

    private record Context(Player player, Executor queue) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            queue.execute(() -> {
                task.run();
                done.complete(null);
            });
            return done;
        }
    }
}
