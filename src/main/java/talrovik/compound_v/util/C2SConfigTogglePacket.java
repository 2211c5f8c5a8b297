/*
 * Lets an operator flip a boolean setting remotely. The client sends a field name and a value. On
 * the main thread the server looks up a static field of that name on Config and, if it is a
 * BooleanValue entry, sets it, then syncs and saves. Names that don't exist, aren't BooleanValue
 * fields, or fail reflection are dropped with no effect.
 */
package talrovik.compound_v.util;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record C2SConfigTogglePacket(String fieldName, boolean value) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<C2SConfigTogglePacket> ID =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("compound_v", "c2s_config_toggle"));

    public static final StreamCodec<RegistryFriendlyByteBuf, C2SConfigTogglePacket> STREAM_CODEC = StreamCodec.composite(
            net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8,
            C2SConfigTogglePacket::fieldName,
            net.minecraft.network.codec.ByteBufCodecs.BOOL,
            C2SConfigTogglePacket::value,
            C2SConfigTogglePacket::new
    );

    @Override
    public CustomPacketPayload.Type<C2SConfigTogglePacket> type() {
        return ID;
    }

    public void handle(IPayloadContext context) {
        // enqueueWork moves the body onto the main server thread, so the setting changes between
        // ticks rather than while game logic reads it.
        context.enqueueWork(() -> {
            // Only allow OPs to modify config
            net.minecraft.server.level.ServerPlayer player = context.player() instanceof net.minecraft.server.level.ServerPlayer sp ? sp : null;
            if (player == null) return;

            // Permission level 2 is the vanilla operator level; players below it are turned away
            // without any reply.
            if (!player.hasPermissions(2)) return;

            try {
                // Use reflection to find the field in the Config class
                java.lang.reflect.Field field = talrovik.compound_v.Config.class.getDeclaredField(fieldName);
                // The exact-class comparison means only fields declared as BooleanValue qualify;
                // other config value types are skipped.
                if (field.getType() == net.neoforged.neoforge.common.ModConfigSpec.BooleanValue.class) {
                    // field.get(null) reads a static field; an instance field would throw here and
                    // end in the catch below.
                    net.neoforged.neoforge.common.ModConfigSpec.BooleanValue boolVal =
                            (net.neoforged.neoforge.common.ModConfigSpec.BooleanValue) field.get(null);
                    boolVal.set(value);
                    talrovik.compound_v.Config.sync();
                    talrovik.compound_v.Config.save();
                }
            } catch (Exception e) {
                // Field not found or not accessible - silently ignore
            }
        });
    }
}
