package talrovik.compound_v.util;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent with no fields when the power key is pressed; the server works out which powers apply.
 */
public record C2SPushPacket() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<C2SPushPacket> ID =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("compound_v", "c2s_push"));

    public static final StreamCodec<RegistryFriendlyByteBuf, C2SPushPacket> STREAM_CODEC = StreamCodec.unit(new C2SPushPacket());

    @Override
    public CustomPacketPayload.Type<C2SPushPacket> type() {
        return ID;
    }

    public void handle(IPayloadContext context) {
        // Runs on the server thread because the active effects are read and changed here.
        context.enqueueWork(() -> {
            net.minecraft.server.level.ServerPlayer serverPlayer =
                    context.player() instanceof net.minecraft.server.level.ServerPlayer sp ? sp : null;
            if (serverPlayer == null) return;

            // Don't allow powers while petrified or suppressed
            if (serverPlayer.getPersistentData().getBoolean("compound_v_petrified")) return;
            if (talrovik.compound_v.effect.CompoundVEffect.arePowersSuppressed(serverPlayer)) return;

            net.minecraft.server.level.ServerLevel world = serverPlayer.serverLevel();

            // Iterate through all active effects
            java.util.List<MobEffectInstance> activeEffects = new java.util.ArrayList<>(serverPlayer.getActiveEffects());
            boolean hasMimic = serverPlayer.hasEffect(net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.wrapAsHolder(talrovik.compound_v.registry.EffectReg.MIMIC.get()));
            // The copied effect is looked up only when Mimic is active; otherwise it stays null
            // and Mimic is not skipped.
            MobEffectInstance copied = hasMimic ? talrovik.compound_v.effect.MimicEffect.getCopiedEffect(serverPlayer) : null;

            for (MobEffectInstance effectInstance : activeEffects) {
                net.minecraft.world.effect.MobEffect effectType = effectInstance.getEffect().value();

                // Effects from outside this mod are passed over, so only CompoundVEffect powers
                // receive the activation.
                if (effectType instanceof talrovik.compound_v.effect.CompoundVEffect compoundVEffect) {
                    // While Mimic holds a copied effect, Mimic itself is not activated
                    if (hasMimic && copied != null && compoundVEffect instanceof talrovik.compound_v.effect.MimicEffect) {
                        continue;
                    }

                    // Call the pressed ability
                    compoundVEffect.activate(serverPlayer, effectInstance.getAmplifier(), world);
                }
            }
        });
    }
}
