/*
 * Server-to-client payload that carries a shake strength and a length in ticks. On arrival it
 * passes both to ScreenShakeHandler on the client's main thread. The codec lists the fields in
 * wire order, so encoding and decoding stay in step.
 */
package talrovik.compound_v.util;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import talrovik.compound_v.client.ScreenShakeHandler;

/**
 * Shakes the receiving client's camera with this intensity for this many ticks.
 */
public record S2CExplosionShakePacket(float intensity, int durationTicks) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<S2CExplosionShakePacket> ID =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("compound_v", "s2c_explosion_shake"));

    /**
     * Intensity is written first as a four-byte float, then durationTicks as a VarInt. The VarInt
     * takes one byte for 0 to 127 and up to five bytes for larger or negative values.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2CExplosionShakePacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, S2CExplosionShakePacket::intensity,
            ByteBufCodecs.VAR_INT, S2CExplosionShakePacket::durationTicks,
            S2CExplosionShakePacket::new
    );

    @Override
    public CustomPacketPayload.Type<S2CExplosionShakePacket> type() {
        return ID;
    }

    /**
     * enqueueWork defers triggerShake from the network thread to the main thread, where camera
     * state is used.
     */
    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> ScreenShakeHandler.triggerShake(intensity, durationTicks));
    }
}
