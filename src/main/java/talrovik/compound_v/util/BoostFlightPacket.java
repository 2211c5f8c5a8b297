/*
 * Defines an empty network payload, identified by compound_v:boost_flight, whose only information
 * is that it arrived.
 */
package talrovik.compound_v.util;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BoostFlightPacket() implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("compound_v", "boost_flight");
    public static final Type<BoostFlightPacket> TYPE = new Type<>(ID);
    /**
     * The unit codec writes no bytes, and every decode yields this one shared instance, which
     * equals any other instance because the record has no fields.
     */
    public static final StreamCodec<ByteBuf, BoostFlightPacket> CODEC =
            StreamCodec.unit(new BoostFlightPacket());

    @Override
    public Type<BoostFlightPacket> type() {
        return TYPE;
    }
}
