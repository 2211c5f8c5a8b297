package net.neoforged.neoforge.network.handling;

/** Stand-in for NeoForge's IPayloadHandler: what a registered payload runs on the receiving side. */
@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
