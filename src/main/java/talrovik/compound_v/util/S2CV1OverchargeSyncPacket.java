/*
 * Server-to-client payload of one boolean. On the main thread it overwrites
 * ClientForgeHandler.clientHasV1Overcharge, the client's copy of the overcharge flag. The flag
 * keeps the last value received, so the client sees a change only when the server sends one.
 */
package talrovik.compound_v.util;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import talrovik.compound_v.keybinds.ClientForgeHandler;

/**
 * Tells the client whether its player has V1 overcharge.
 */
public record S2CV1OverchargeSyncPacket(boolean hasOvercharge) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<S2CV1OverchargeSyncPacket> ID =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("compound_v", "s2c_v1_overcharge_sync"));

    /**
     * BOOL writes a single byte, so the payload body is one byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2CV1OverchargeSyncPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL,
            S2CV1OverchargeSyncPacket::hasOvercharge,
            S2CV1OverchargeSyncPacket::new
    );

    @Override
    public CustomPacketPayload.Type<S2CV1OverchargeSyncPacket> type() {
        return ID;
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> ClientForgeHandler.clientHasV1Overcharge = hasOvercharge);
    }
}
