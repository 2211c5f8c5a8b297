package net.minecraft.network.protocol;

/** Stand-in for Minecraft's Packet: a message for a connection's listener (delivered in process by the stand-in). */
public interface Packet<T> {
}
