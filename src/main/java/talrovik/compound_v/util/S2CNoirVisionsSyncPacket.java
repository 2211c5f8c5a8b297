/*
 * Server-to-client payload that replaces the client's hallucination list as a whole. A
 * hand-written member codec writes a VarInt count followed by nine fields per hallucination, and
 * read rebuilds the list field by field in the same order. On arrival the list goes to
 * NoirVisionsClientHandler on the main thread.
 */
package talrovik.compound_v.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import talrovik.compound_v.client.NoirVisionsClientHandler;
import talrovik.compound_v.effect.NoirVisionsHallucination;

/**
 * The full list of hallucinations the receiving client should draw; an empty list clears them.
 */
public record S2CNoirVisionsSyncPacket(List<NoirVisionsHallucination> hallucinations) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<S2CNoirVisionsSyncPacket> ID =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("compound_v", "s2c_noir_visions_sync"));

    /**
     * ofMember pairs the instance write method with the static read factory, so the two must agree
     * field for field.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2CNoirVisionsSyncPacket> STREAM_CODEC =
            StreamCodec.ofMember(S2CNoirVisionsSyncPacket::write, S2CNoirVisionsSyncPacket::read);

    private void write(RegistryFriendlyByteBuf buf) {
        // The count goes first so read knows how many records follow; an empty list encodes as a
        // single zero byte.
        buf.writeVarInt(hallucinations.size());
        for (NoirVisionsHallucination h : hallucinations) {
            // Per record: VarInt id, entity type id, position as three doubles, yaw as a float,
            // two booleans, and burn ticks as a VarInt. Reordering any of these without the same
            // change in read shifts every later field.
            buf.writeVarInt(h.id());
            buf.writeResourceLocation(h.entityType());
            buf.writeDouble(h.x());
            buf.writeDouble(h.y());
            buf.writeDouble(h.z());
            buf.writeFloat(h.yRot());
            buf.writeBoolean(h.hostile());
            buf.writeBoolean(h.tamed());
            buf.writeVarInt(h.burnTicks());
        }
    }

    private static S2CNoirVisionsSyncPacket read(RegistryFriendlyByteBuf buf) {
        int size = buf.readVarInt();
        // The count read from the buffer becomes the list's initial capacity.
        List<NoirVisionsHallucination> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Java evaluates constructor arguments left to right, so these reads run in exactly
            // the order write used.
            list.add(new NoirVisionsHallucination(buf.readVarInt(), buf.readResourceLocation(),
                    buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(),
                    buf.readBoolean(), buf.readBoolean(), buf.readVarInt()));
        }
        return new S2CNoirVisionsSyncPacket(list);
    }

    @Override
    public CustomPacketPayload.Type<S2CNoirVisionsSyncPacket> type() {
        return ID;
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> NoirVisionsClientHandler.updateHallucinations(hallucinations));
    }
}
