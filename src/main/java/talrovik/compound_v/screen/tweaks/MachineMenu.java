package talrovik.compound_v.screen.tweaks;

import java.util.function.Supplier;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * What the five working machines' menus share: their machine slots come first, inputs then the
 * output last, then the player's inventory; progress comes from the machine's data, 0 is progress
 * and 1 the maximum, drawn as a bar barWidth pixels wide.
 */
public abstract class MachineMenu extends AbstractContainerMenu {
    protected final ContainerData data;
    private final BlockEntity blockEntity;
    private final Supplier<Block> block;
    private final int machineSlots;
    private final int barWidth;

    protected MachineMenu(MenuType<?> type, int containerId, BlockEntity blockEntity, ContainerData data,
                          Supplier<Block> block, int machineSlots, int barWidth) {
        super(type, containerId);
        this.blockEntity = blockEntity;
        this.data = data;
        this.block = block;
        this.machineSlots = machineSlots;
        this.barWidth = barWidth;
    }

    protected void addPlayerInventory(Inventory playerInventory, int top) {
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
        // Machine slots go to the player's inventory; the player's stacks go to the inputs, whose
        // slots refuse what their machine cannot use.
        if (index < machineSlots) {
            if (!moveItemStackTo(stack, machineSlots, slots.size(), true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 0, machineSlots - 1, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos()),
                player, block.get());
    }

    public boolean isActive() {
        return data.get(0) > 0;
    }

    /**
     * Width in pixels of the progress bar.
     */
    public int getScaledProgress() {
        int progress = data.get(0);
        int max = data.get(1);
        return max != 0 && progress != 0 ? progress * barWidth / max : 0;
    }

    public int getProgressPercent() {
        int max = data.get(1);
        return max == 0 ? 0 : data.get(0) * 100 / max;
    }
}
