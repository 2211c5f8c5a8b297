/*
 * Server-to-client payload that names one entity by network id. On arrival it finds that entity in
 * the client's level and stores the V1 drink animation length under the compound_v_v1_drink key of
 * its persistent data.
 */
package talrovik.compound_v.util;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import talrovik.compound_v.client.V1AnimationData;

/**
 * Tells clients that the entity with this id started drinking V1, so its drink animation plays.
 */
public record S2CV1DrinkAnimationPacket(int entityId) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<S2CV1DrinkAnimationPacket> ID =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("compound_v", "s2c_v1_drink_animation"));

    /**
     * The only field, entityId, travels as a VarInt.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2CV1DrinkAnimationPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            S2CV1DrinkAnimationPacket::entityId,
            S2CV1DrinkAnimationPacket::new
    );

    @Override
    public CustomPacketPayload.Type<S2CV1DrinkAnimationPacket> type() {
        return ID;
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            // With no client level loaded there is nothing to look the id up in, so the packet is
            // ignored.
            if (Minecraft.getInstance().level == null) return;
            // An id the client does not know returns null, and then nothing is written.
            Entity entity = Minecraft.getInstance().level.getEntity(entityId);
            // ClientForgeHandler counts this down each client tick while the animation plays.
            if (entity != null) {
                // Writing the full length each time restarts the animation, even if one was still
                // running.
                entity.getPersistentData().putInt("compound_v_v1_drink", V1AnimationData.ANIMATION_LENGTH_TICKS);
            }
        });
    }
}
