package talrovik.compound_v.screen.tweaks;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.neoforged.neoforge.items.SlotItemHandler;

import talrovik.compound_v.block.entity.tweaks.LabBenchBlockEntity;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.registry.MenuReg;

/**
 * Four input slots in a 2×2 grid and one output slot, where LabBenchScreen draws their frames,
 * over the player's inventory. Progress comes from the bench's data: 0 is progress, 1 the maximum.
 */
public class LabBenchMenu extends MachineMenu {
    public LabBenchMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory,
                (LabBenchBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(2));
    }

    public LabBenchMenu(int containerId, Inventory playerInventory, LabBenchBlockEntity blockEntity, ContainerData data) {
        super(MenuReg.LAB_BENCH.get(), containerId, blockEntity, data, BlockReg.LAB_BENCH, 5, 48);
        // Each slot sits 1 px inside the frame LabBenchScreen draws.
        addSlot(new SlotItemHandler(blockEntity.getItems(), 0, 35, 24));
        addSlot(new SlotItemHandler(blockEntity.getItems(), 1, 53, 24));
        addSlot(new SlotItemHandler(blockEntity.getItems(), 2, 35, 46));
        addSlot(new SlotItemHandler(blockEntity.getItems(), 3, 53, 46));
        addSlot(new SlotItemHandler(blockEntity.getItems(), LabBenchBlockEntity.SLOT_OUTPUT, 134, 35));
        addPlayerInventory(playerInventory, 83);
        addDataSlots(data);
    }
}
