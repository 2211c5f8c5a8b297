/*
 * Payload record that carries a flight mode as an int ordinal, encoded as a VarInt over a plain
 * ByteBuf codec. It declares only its identifier, type and codec.
 */
package talrovik.compound_v.util;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server-to-client: the player's flight mode as its PoweredFlightMode ordinal.
 */
public record SetFlightModePacket(int modeOrdinal) implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("compound_v", "set_flight_mode");
    public static final Type<SetFlightModePacket> TYPE = new Type<>(ID);
    /**
     * Sending the ordinal ties the wire format to the declaration order of PoweredFlightMode.
     * Reordering or inserting constants changes what each number means on both sides.
     */
    public static final StreamCodec<ByteBuf, SetFlightModePacket> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, SetFlightModePacket::modeOrdinal,
                    SetFlightModePacket::new
            );

    @Override
    public Type<SetFlightModePacket> type() {
        return TYPE;
    }
}
