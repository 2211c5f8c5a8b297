/*
 * Defines a client-to-server payload that carries one integer mode under the
 * compound_v:c2s_chest_blast_mode type, with a codec that sends the mode as a variable-length int.
 */
package talrovik.compound_v.util;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record C2SChestBlastModePacket(int mode) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<C2SChestBlastModePacket> ID =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("compound_v", "c2s_chest_blast_mode"));

    /**
     * VAR_INT keeps small non-negative modes to one or two bytes; negative values still round-trip
     * but take the full five bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, C2SChestBlastModePacket> STREAM_CODEC = StreamCodec.composite(
            net.minecraft.network.codec.ByteBufCodecs.VAR_INT,
            C2SChestBlastModePacket::mode,
            C2SChestBlastModePacket::new
    );

    /**
     * The payload's type is exposed under the name ID here, not TYPE.
     */
    @Override
    public CustomPacketPayload.Type<C2SChestBlastModePacket> type() {
        return ID;
    }

    public void handle(IPayloadContext context) {
        // Nothing is handled on the server
    }
}
