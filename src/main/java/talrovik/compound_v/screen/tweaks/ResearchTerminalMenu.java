package talrovik.compound_v.screen.tweaks;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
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
public class ResearchTerminalMenu extends MachineMenu {
    private final ResearchTerminalBlockEntity blockEntity;

    public ResearchTerminalMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory,
                (ResearchTerminalBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(3));
    }

    public ResearchTerminalMenu(int containerId, Inventory playerInventory, ResearchTerminalBlockEntity blockEntity, ContainerData data) {
        super(MenuReg.RESEARCH_TERMINAL.get(), containerId, blockEntity, data, BlockReg.RESEARCH_TERMINAL, 3, 122);
        this.blockEntity = blockEntity;
        // Each slot sits 1 px inside the frame ResearchTerminalScreen draws.
        addSlot(new SlotItemHandler(blockEntity.getItems(), ResearchTerminalBlockEntity.SLOT_PROFILE, 23, 32));
        addSlot(new SlotItemHandler(blockEntity.getItems(), ResearchTerminalBlockEntity.SLOT_DRIVE, 23, 58));
        addSlot(new SlotItemHandler(blockEntity.getItems(), ResearchTerminalBlockEntity.SLOT_OUTPUT, 205, 46));
        addPlayerInventory(playerInventory, 105);
        addDataSlots(data);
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
}
