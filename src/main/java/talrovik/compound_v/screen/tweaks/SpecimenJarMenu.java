package talrovik.compound_v.screen.tweaks;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.neoforged.neoforge.items.SlotItemHandler;

import talrovik.compound_v.block.entity.tweaks.SpecimenJarBlockEntity;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.registry.MenuReg;

/**
 * Four input slots in a 2×2 grid and one output slot, where SpecimenJarScreen draws their frames,
 * over the player's inventory. Progress comes from the jar's data: 0 is progress, 1 the maximum.
 */
public class SpecimenJarMenu extends MachineMenu {
    public SpecimenJarMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory,
                (SpecimenJarBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(2));
    }

    public SpecimenJarMenu(int containerId, Inventory playerInventory, SpecimenJarBlockEntity blockEntity, ContainerData data) {
        super(MenuReg.SPECIMEN_JAR.get(), containerId, blockEntity, data, BlockReg.SPECIMEN_JAR, 5, 48);
        // Each slot sits 1 px inside the frame SpecimenJarScreen draws.
        addSlot(new SlotItemHandler(blockEntity.getItems(), SpecimenJarBlockEntity.SLOT_INPUT_1, 35, 24));
        addSlot(new SlotItemHandler(blockEntity.getItems(), SpecimenJarBlockEntity.SLOT_INPUT_2, 53, 24));
        addSlot(new SlotItemHandler(blockEntity.getItems(), SpecimenJarBlockEntity.SLOT_INPUT_3, 35, 46));
        addSlot(new SlotItemHandler(blockEntity.getItems(), SpecimenJarBlockEntity.SLOT_INPUT_4, 53, 46));
        addSlot(new SlotItemHandler(blockEntity.getItems(), SpecimenJarBlockEntity.SLOT_OUTPUT, 134, 35));
        addPlayerInventory(playerInventory, 83);
        addDataSlots(data);
    }
}
