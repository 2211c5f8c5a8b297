package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

/** Stand-in for NeoForge's IPayloadContext: the receiving side's player and its work queue. */
public interface IPayloadContext {
    Player player();

    /** Runs the task on the receiving side's queue, at the start of its next tick. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
