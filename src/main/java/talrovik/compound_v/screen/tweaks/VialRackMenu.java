package talrovik.compound_v.screen.tweaks;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

import talrovik.compound_v.block.entity.tweaks.VialRackBlockEntity;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.registry.MenuReg;

/**
 * The rack's six vial slots in two rows of three, where VialRackScreen draws their frames, over
 * the player's inventory. The rack does no work, so there is no data to sync.
 */
public class VialRackMenu extends AbstractContainerMenu {
    private final VialRackBlockEntity blockEntity;

    public VialRackMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory,
                (VialRackBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()));
    }

    public VialRackMenu(int containerId, Inventory playerInventory, VialRackBlockEntity blockEntity) {
        super(MenuReg.VIAL_RACK.get(), containerId);
        this.blockEntity = blockEntity;
        // Each slot sits 1 px inside the frame VialRackScreen draws: 36 px across, 22 px down.
        for (int slot = 0; slot < VialRackBlockEntity.SLOTS; slot++) {
            addSlot(new SlotItemHandler(blockEntity.getItems(), slot, 44 + (slot % 3) * 36, 26 + (slot / 3) * 22));
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 83 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, 8 + column * 18, 141));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Rack slots go to the player's inventory; the player's stacks fill the rack one vial a slot.
        if (index < VialRackBlockEntity.SLOTS) {
            if (!moveItemStackTo(stack, VialRackBlockEntity.SLOTS, slots.size(), true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 0, VialRackBlockEntity.SLOTS, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos()),
                player, BlockReg.VIAL_RACK.get());
    }
}
