/*
 * Payload record with no fields that serves as a bare toggle request. It declares only its
 * identifier, type and codec.
 */
package talrovik.compound_v.util;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Carries no fields; its arrival alone asks for powered flight to start or stop.
 */
public record ToggleFlightPacket() implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("compound_v", "toggle_flight");
    public static final Type<ToggleFlightPacket> TYPE = new Type<>(ID);
    /**
     * unit encodes zero bytes and always decodes to this one shared instance, so one toggle cannot
     * be told from another.
     */
    public static final StreamCodec<ByteBuf, ToggleFlightPacket> CODEC =
            StreamCodec.unit(new ToggleFlightPacket());

    @Override
    public Type<ToggleFlightPacket> type() {
        return TYPE;
    }
}
