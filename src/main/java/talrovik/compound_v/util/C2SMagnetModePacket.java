/*
 * Switches a player's controlled-magnetism polarity: the boolean is true for south (push) and
 * false for north (pull). On the main server thread, the handler ignores non-server players,
 * players whose powers are suppressed and players without the controlled-magnetism effect.
 * Otherwise it records the mode under the player's UUID and reports it on the action bar.
 */
package talrovik.compound_v.util;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record C2SMagnetModePacket(boolean southMode) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<C2SMagnetModePacket> ID =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("compound_v", "c2s_magnet_mode"));

    public static final StreamCodec<RegistryFriendlyByteBuf, C2SMagnetModePacket> STREAM_CODEC = StreamCodec.composite(
            net.minecraft.network.codec.ByteBufCodecs.BOOL,
            C2SMagnetModePacket::southMode,
            C2SMagnetModePacket::new
    );

    @Override
    public CustomPacketPayload.Type<C2SMagnetModePacket> type() {
        return ID;
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            net.minecraft.server.level.ServerPlayer serverPlayer =
                    context.player() instanceof net.minecraft.server.level.ServerPlayer sp ? sp : null;
            if (serverPlayer == null) return;

            if (talrovik.compound_v.effect.CompoundVEffect.arePowersSuppressed(serverPlayer)) return;
            // Both gates come before the store, so a suppressed player or one without the effect
            // cannot change the recorded polarity.
            if (!serverPlayer.hasEffect(talrovik.compound_v.registry.EffectReg.CONTROLLED_MAGNETISM)) return;

            talrovik.compound_v.effect.ControlledMagnetismEffect.setSouthMode(serverPlayer.getUUID(), southMode);

            // The label follows the same boolean just stored, so the player sees the mode that is
            // now in effect.
            String mode = southMode ? "S (Push)" : "N (Pull)";
            talrovik.compound_v.Config.actionBarMessage(serverPlayer,
                Component.literal("Magnetic Field: " + mode));
        });
    }
}
