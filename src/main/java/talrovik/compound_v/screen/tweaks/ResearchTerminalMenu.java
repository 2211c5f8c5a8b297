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

import talrovik.compound_v.block.entity.tweaks.ResearchTerminalBlockEntity;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.registry.MenuReg;
import talrovik.compound_v.tweaks.DnaResearchCategory;

/**
 * Profile, drive and output slots, where ResearchTerminalScreen draws their frames, over the
 * player's inventory. The terminal's data holds progress (0), the maximum (1) and the selected
 * category's ordinal (2), which the screen's buttons set through clickMenuButton.
 */
public class ResearchTerminalMenu extends AbstractContainerMenu {
    private static final int MACHINE_SLOTS = 3;

    private final ResearchTerminalBlockEntity blockEntity;
    private final ContainerData data;

    public ResearchTerminalMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory,
                (ResearchTerminalBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(3));
    }

    public ResearchTerminalMenu(int containerId, Inventory playerInventory, ResearchTerminalBlockEntity blockEntity, ContainerData data) {
        super(MenuReg.RESEARCH_TERMINAL.get(), containerId);
        this.blockEntity = blockEntity;
        this.data = data;
        // Each slot sits 1 px inside the frame ResearchTerminalScreen draws.
        addSlot(new SlotItemHandler(blockEntity.getItems(), ResearchTerminalBlockEntity.SLOT_PROFILE, 23, 32));
        addSlot(new SlotItemHandler(blockEntity.getItems(), ResearchTerminalBlockEntity.SLOT_DRIVE, 23, 58));
        addSlot(new SlotItemHandler(blockEntity.getItems(), ResearchTerminalBlockEntity.SLOT_OUTPUT, 205, 46));
        addPlayerInventory(playerInventory, 105);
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
        // Machine slots go to the player's inventory; the player's stacks go to the profile or
        // drive slot, whichever accepts them.
        if (index < MACHINE_SLOTS) {
            if (!moveItemStackTo(stack, MACHINE_SLOTS, slots.size(), true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 0, ResearchTerminalBlockEntity.SLOT_OUTPUT, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos()),
                player, BlockReg.RESEARCH_TERMINAL.get());
    }

    /**
     * The screen's buttons send the category's ordinal as the button id.
     */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id < 0 || id >= DnaResearchCategory.values().length) return false;
        blockEntity.setSelectedCategory(id);
        return true;
    }

    public DnaResearchCategory category() {
        return DnaResearchCategory.values()[data.get(2)];
    }

    public boolean isActive() {
        return data.get(0) > 0;
    }

    /**
     * Width in pixels of the 122 px progress bar.
     */
    public int getScaledProgress() {
        int progress = data.get(0);
        int max = data.get(1);
        return max != 0 && progress != 0 ? progress * 122 / max : 0;
    }

    public int getProgressPercent() {
        int max = data.get(1);
        return max == 0 ? 0 : data.get(0) * 100 / max;
    }
}
