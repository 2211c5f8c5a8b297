package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * The stand-in host's client start (no Minecraft counterpart): creates the client once and posts the client
 * registration events on the mod bus; then joins it to an integrated server as one of its players.
 */
public final class ClientBoot {
    private ClientBoot() {}

    /** Posts key mappings, menu screens, renderers and, once the renderers exist, their layers on the mod bus. */
    public static void register(IEventBus modBus) {
        Minecraft mc = Minecraft.getInstance() != null ? Minecraft.getInstance() : new Minecraft();
        modBus.post(new RegisterKeyMappingsEvent(mc.options));
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        mc.createRenderers();
        modBus.post(new EntityRenderersEvent.AddLayers(mc.getEntityRenderDispatcher().getSkinMap()));
    }

    /** The client, joined to the server as this player (a fresh view: no screen, no queued work, keys up). */
    public static Minecraft start(MinecraftServer server, ServerPlayer player) {
        Minecraft mc = Minecraft.getInstance() != null ? Minecraft.getInstance() : new Minecraft();
        mc.join(server, player);
        return mc;
    }
}
