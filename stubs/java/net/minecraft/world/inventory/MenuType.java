package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Stand-in for Minecraft's MenuType: the registered kind of a menu and how the client builds it.
 * NeoForge's IContainerFactory extends {@link MenuSupplier} and implements its extra-data form, so
 * IMenuTypeExtension.create is {@code new MenuType<>(factory)}; the host builds the client's menu
 * with {@link #create(int, Inventory, RegistryFriendlyByteBuf)}.
 */
public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }

    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) {
        return constructor.create(containerId, inventory, extraData);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);

        /** The form with the extra data the server wrote when opening the menu. */
        default T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) { return create(containerId, inventory); }
    }
}
