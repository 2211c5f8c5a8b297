/*
 * Wraps a single boolean, the holding flag, as a custom network payload under the id
 * compound_v:blood_control, with a codec for reading and writing it.
 */
package talrovik.compound_v.client;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BloodControlPacket(boolean holding) implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("compound_v", "blood_control");
    public static final CustomPacketPayload.Type<BloodControlPacket> TYPE = new CustomPacketPayload.Type<>(ID);
    /**
     * The codec writes and reads only the holding flag as one boolean, then rebuilds the record
     * through its constructor.
     */
    public static final StreamCodec<ByteBuf, BloodControlPacket> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, BloodControlPacket::holding,
                    BloodControlPacket::new
            );

    @Override
    public CustomPacketPayload.Type<BloodControlPacket> type() {
        return TYPE;
    }
}
