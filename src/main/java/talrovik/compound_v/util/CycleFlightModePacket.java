package talrovik.compound_v.util;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Defines an empty payload, identified by compound_v:cycle_flight_mode, whose arrival alone
 * carries the meaning.
 */
public record CycleFlightModePacket() implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("compound_v", "cycle_flight_mode");
    public static final Type<CycleFlightModePacket> TYPE = new Type<>(ID);
    /**
     * Nothing is written on the wire; every decode returns this one instance, which equals any
     * other because the record has no fields.
     */
    public static final StreamCodec<ByteBuf, CycleFlightModePacket> CODEC =
            StreamCodec.unit(new CycleFlightModePacket());

    @Override
    public Type<CycleFlightModePacket> type() {
        return TYPE;
    }
}
