/*
 * Server-to-client payload for a wide blast: the source entity's network id, the hit point and a
 * radius. A composite codec packs it, and on arrival WideBlastClientData gets the values on the
 * main thread.
 */
package talrovik.compound_v.util;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import talrovik.compound_v.client.WideBlastClientData;

/**
 * A wide blast of the entity with this id, hitting at hitX, hitY, hitZ with the given radius.
 */
public record S2CWideBlastSyncPacket(int entityId, double hitX, double hitY, double hitZ, float radius) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<S2CWideBlastSyncPacket> ID =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("compound_v", "s2c_wide_blast_sync"));

    /**
     * Wire order is VarInt id, three eight-byte doubles, then a four-byte float radius. For an id
     * under 128 that is 1 + 24 + 4 = 29 bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2CWideBlastSyncPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, S2CWideBlastSyncPacket::entityId,
            ByteBufCodecs.DOUBLE, S2CWideBlastSyncPacket::hitX,
            ByteBufCodecs.DOUBLE, S2CWideBlastSyncPacket::hitY,
            ByteBufCodecs.DOUBLE, S2CWideBlastSyncPacket::hitZ,
            ByteBufCodecs.FLOAT, S2CWideBlastSyncPacket::radius,
            S2CWideBlastSyncPacket::new
    );

    @Override
    public CustomPacketPayload.Type<S2CWideBlastSyncPacket> type() {
        return ID;
    }

    public void handle(IPayloadContext context) {
        // There is no duration field, so this packet sets no display time.
        context.enqueueWork(() -> WideBlastClientData.setBlastActive(entityId, hitX, hitY, hitZ, radius));
    }
}
