/*
 * Server-to-client payload for a beam: the firing entity's network id, the beam's end point and
 * how many ticks to show it. One composite codec both writes and reads it, and handling hands the
 * raw numbers to LaserClientData on the main thread.
 */
package talrovik.compound_v.util;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import talrovik.compound_v.client.LaserClientData;

/**
 * A beam fired by the entity with this id, ending at x, y, z, shown for the given number of ticks.
 */
public record S2CLaserSyncPacket(int entityId, double x, double y, double z, int ticks) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<S2CLaserSyncPacket> ID =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("compound_v", "s2c_laser_sync"));

    /**
     * Wire order is VarInt id, three eight-byte doubles, then VarInt ticks. With an id under 128
     * and ticks under 128, the packet is 1 + 24 + 1 = 26 bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2CLaserSyncPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, S2CLaserSyncPacket::entityId,
            ByteBufCodecs.DOUBLE, S2CLaserSyncPacket::x,
            ByteBufCodecs.DOUBLE, S2CLaserSyncPacket::y,
            ByteBufCodecs.DOUBLE, S2CLaserSyncPacket::z,
            ByteBufCodecs.VAR_INT, S2CLaserSyncPacket::ticks,
            S2CLaserSyncPacket::new
    );

    @Override
    public CustomPacketPayload.Type<S2CLaserSyncPacket> type() {
        return ID;
    }

    public void handle(IPayloadContext context) {
        // The id is not resolved to an entity here; it reaches LaserClientData as a plain int.
        context.enqueueWork(() -> LaserClientData.setLaserActive(entityId, x, y, z, ticks));
    }
}
