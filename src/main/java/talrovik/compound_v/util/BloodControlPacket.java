/*
 * Defines a network payload that carries a single flag saying whether something is held. Its codec
 * writes and reads that one boolean, and its type is keyed to the compound_v:blood_control
 * identifier.
 */
package talrovik.compound_v.util;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BloodControlPacket(boolean holding) implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("compound_v", "blood_control");
    public static final Type<BloodControlPacket> TYPE = new Type<>(ID);
    /**
     * Encodes as exactly one boolean, and decoding passes that value straight to the record
     * constructor.
     */
    public static final StreamCodec<ByteBuf, BloodControlPacket> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, BloodControlPacket::holding,
                    BloodControlPacket::new
            );

    @Override
    public Type<BloodControlPacket> type() {
        return TYPE;
    }
}
