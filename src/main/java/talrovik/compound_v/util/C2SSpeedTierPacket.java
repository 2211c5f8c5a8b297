/*
 * Sets a speedster's tier from a client request. On the main server thread, the handler ignores
 * non-server players, players whose powers are suppressed and players without the Speedster
 * effect. It then clamps the tier to 1 through 5, stores it under the player's UUID and shows it
 * on the action bar.
 */
package talrovik.compound_v.util;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record C2SSpeedTierPacket(int tier) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<C2SSpeedTierPacket> ID =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("compound_v", "c2s_speed_tier"));

    public static final StreamCodec<RegistryFriendlyByteBuf, C2SSpeedTierPacket> STREAM_CODEC = StreamCodec.composite(
            net.minecraft.network.codec.ByteBufCodecs.VAR_INT,
            C2SSpeedTierPacket::tier,
            C2SSpeedTierPacket::new
    );

    @Override
    public CustomPacketPayload.Type<C2SSpeedTierPacket> type() {
        return ID;
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            net.minecraft.server.level.ServerPlayer serverPlayer =
                    context.player() instanceof net.minecraft.server.level.ServerPlayer sp ? sp : null;
            if (serverPlayer == null) return;

            if (talrovik.compound_v.effect.CompoundVEffect.arePowersSuppressed(serverPlayer)) return;
            // Both gates run before anything is stored, so a player without Speedster cannot
            // change the recorded tier.
            if (!serverPlayer.hasEffect(talrovik.compound_v.registry.EffectReg.SPEEDSTER)) return;

            // Clamp to valid range 1-5
            int newTier = Math.max(1, Math.min(5, tier));
            // The stored tier is the clamped one: a request of 9 becomes 5, 0 or -3 becomes 1, and
            // 3 stays 3.
            talrovik.compound_v.effect.SpeedsterEffect.setSpeedTier(serverPlayer.getUUID(), newTier);

            // The message uses the same clamped tier, so the number shown never exceeds the "/5"
            // it is paired with.
            talrovik.compound_v.Config.actionBarMessage(serverPlayer,
                Component.literal("Speed Tier: " + newTier + "/5"));
        });
    }
}
