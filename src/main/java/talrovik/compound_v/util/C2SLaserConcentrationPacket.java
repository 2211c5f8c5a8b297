/*
 * Lets a player pick a laser concentration level. When laserEyesRework is on, the server clamps
 * the request between 1 and the player's maximum from LaserEyesEffect and stores it under the
 * player's UUID. If action bar messages are enabled, it also shows the stored level with its name.
 */
package talrovik.compound_v.util;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record C2SLaserConcentrationPacket(int concentration) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<C2SLaserConcentrationPacket> ID =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("compound_v", "c2s_laser_concentration"));

    public static final StreamCodec<RegistryFriendlyByteBuf, C2SLaserConcentrationPacket> STREAM_CODEC = StreamCodec.composite(
            net.minecraft.network.codec.ByteBufCodecs.VAR_INT,
            C2SLaserConcentrationPacket::concentration,
            C2SLaserConcentrationPacket::new
    );

    @Override
    public CustomPacketPayload.Type<C2SLaserConcentrationPacket> type() {
        return ID;
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            // With the rework off, the request is dropped before the player is even looked up.
            if (!talrovik.compound_v.Config.laserEyesRework) return;
            net.minecraft.server.level.ServerPlayer player =
                    context.player() instanceof net.minecraft.server.level.ServerPlayer sp ? sp : null;
            if (player == null) return;

            int maxAllowed = talrovik.compound_v.effect.LaserEyesEffect.getMaxConcentration(player);
            // Clamp the concentration to the player's max allowed level
            int clamped = Math.max(1, Math.min(maxAllowed, concentration));
            // Worked clamp: with a maximum of 3, a request of 5 stores 3, and a request of 0 or
            // below stores 1. If the maximum itself is below 1, the outer max still yields 1.
            talrovik.compound_v.effect.LaserEyesEffect.setConcentration(player.getUUID(), clamped);

            // The message is built from the clamped value, so the player sees what was stored
            // rather than what was asked for.
            if (talrovik.compound_v.Config.showActionBarMessages) {
                String levelName = talrovik.compound_v.effect.LaserEyesEffect.getConcentrationName(clamped);
                talrovik.compound_v.Config.actionBarMessage(player,
                    net.minecraft.network.chat.Component.literal("Laser Concentration: " + clamped + "/5" +
                    (clamped == 6 ? " RAGE" : "") + " (" + levelName + ")")
                );
            }
        });
    }
}
