package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

/** Stand-in for Minecraft's MultiPlayerGameMode: menu clicks go straight to the server player's open menu, in process. */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    private AbstractContainerMenu serverMenu(int containerId) {
        ServerPlayer sp = minecraft.serverPlayer();
        return sp == null || sp.containerMenu == null || sp.containerMenu.containerId != containerId ? null : sp.containerMenu;
    }

    /**
     * Minecraft applies the click to the client's own menu and sends a packet; here it runs only
     * on the server player's menu.
     */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        AbstractContainerMenu menu = serverMenu(containerId);
        if (menu == null) return;
        menu.clicked(slotId, button, type, minecraft.serverPlayer());
        menu.broadcastChanges();
        minecraft.syncMenu();
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverMenu(containerId);
        if (menu != null && menu.clickMenuButton(minecraft.serverPlayer(), buttonId)) {
            menu.broadcastChanges();
            minecraft.syncMenu();
        }
    }
}
