/*
 * Server-to-client signal with no payload bytes. When it arrives,
 * S2COpenGameplaySettingsClientHandler.open runs on the client's main thread.
 */
package talrovik.compound_v.util;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import talrovik.compound_v.client.S2COpenGameplaySettingsClientHandler;

/**
 * Sent with no fields; the client opens its Gameplay Settings screen.
 */
public record S2COpenGameplaySettingsPacket() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<S2COpenGameplaySettingsPacket> ID =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("compound_v", "s2c_open_gameplay_settings"));

    /**
     * StreamCodec.unit writes nothing and decodes to this one shared instance. That works because
     * the record holds no state.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2COpenGameplaySettingsPacket> STREAM_CODEC = StreamCodec.unit(new S2COpenGameplaySettingsPacket());

    @Override
    public CustomPacketPayload.Type<S2COpenGameplaySettingsPacket> type() {
        return ID;
    }

    public void handle(IPayloadContext context) {
        // enqueueWork moves the screen opening off the thread that decoded the packet and onto the
        // main thread.
        context.enqueueWork(S2COpenGameplaySettingsClientHandler::open);
    }
}
