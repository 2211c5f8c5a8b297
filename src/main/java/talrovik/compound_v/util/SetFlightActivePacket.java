/*
 * Payload record for the flight-on flag: one boolean, encoded as a single byte through a codec
 * typed on plain ByteBuf. The record declares only its identifier, type and codec, so the reaction
 * on arrival belongs to whichever code registers it.
 */
package talrovik.compound_v.util;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server-to-client: whether the player's powered flight is on, sent as one boolean.
 */
public record SetFlightActivePacket(boolean active) implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("compound_v", "set_flight_active");
    public static final Type<SetFlightActivePacket> TYPE = new Type<>(ID);
    /**
     * Plain ByteBuf is enough here because a boolean needs no registry access during encoding.
     */
    public static final StreamCodec<ByteBuf, SetFlightActivePacket> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, SetFlightActivePacket::active,
                    SetFlightActivePacket::new
            );

    @Override
    public Type<SetFlightActivePacket> type() {
        return TYPE;
    }
}
