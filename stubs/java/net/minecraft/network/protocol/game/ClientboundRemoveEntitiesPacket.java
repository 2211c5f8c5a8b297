package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.network.protocol.Packet;

/** Stand-in for Minecraft's ClientboundRemoveEntitiesPacket: tells a client to forget the entities of these ids. */
public record ClientboundRemoveEntitiesPacket(List<Integer> entityIds) implements Packet<Object> {
    public ClientboundRemoveEntitiesPacket(int... ids) { this(IntStream.of(ids).boxed().toList()); }

    public List<Integer> getEntityIds() { return entityIds; }
}
