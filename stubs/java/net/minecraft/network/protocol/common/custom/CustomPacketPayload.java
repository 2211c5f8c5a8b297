package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's CustomPacketPayload: a mod payload identified by its Type. */
public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** Stand-in for Minecraft's CustomPacketPayload.Type: the payload's id. */
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {}
}
