package talrovik.compound_v.screen.tweaks;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

import talrovik.compound_v.block.entity.tweaks.ChemicalTankBlockEntity;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.registry.MenuReg;

/**
 * Primary, secondary and output slots, where ChemicalTankScreen draws their frames, over the
 * player's inventory. Progress comes from the tank's data: 0 is progress, 1 the maximum.
 */
public class ChemicalTankMenu extends AbstractContainerMenu {
    private static final int MACHINE_SLOTS = 3;

    private final ChemicalTankBlockEntity blockEntity;
    private final ContainerData data;

    public ChemicalTankMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory,
                (ChemicalTankBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(2));
    }

    public ChemicalTankMenu(int containerId, Inventory playerInventory, ChemicalTankBlockEntity blockEntity, ContainerData data) {
        super(MenuReg.CHEMICAL_TANK.get(), containerId);
        this.blockEntity = blockEntity;
        this.data = data;
        // Each slot sits 1 px inside the frame ChemicalTankScreen draws.
        addSlot(new SlotItemHandler(blockEntity.getItems(), ChemicalTankBlockEntity.SLOT_PRIMARY, 44, 35));
        addSlot(new SlotItemHandler(blockEntity.getItems(), ChemicalTankBlockEntity.SLOT_SECONDARY, 80, 35));
        addSlot(new SlotItemHandler(blockEntity.getItems(), ChemicalTankBlockEntity.SLOT_OUTPUT, 134, 35));
        addPlayerInventory(playerInventory, 83);
        addDataSlots(data);
    }

    private void addPlayerInventory(Inventory playerInventory, int top) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, top + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, 8 + column * 18, top + 58));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Machine slots go to the player's inventory; the player's stacks go to the primary or
        // secondary slot, whichever accepts them.
        if (index < MACHINE_SLOTS) {
            if (!moveItemStackTo(stack, MACHINE_SLOTS, slots.size(), true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 0, ChemicalTankBlockEntity.SLOT_OUTPUT, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos()),
                player, BlockReg.CHEMICAL_TANK.get());
    }

    public boolean isActive() {
        return data.get(0) > 0;
    }

    /**
     * Width in pixels of the 48 px progress bar.
     */
    public int getScaledProgress() {
        int progress = data.get(0);
        int max = data.get(1);
        return max != 0 && progress != 0 ? progress * 48 / max : 0;
    }

    public int getProgressPercent() {
        int max = data.get(1);
        return max == 0 ? 0 : data.get(0) * 100 / max;
    }
}
