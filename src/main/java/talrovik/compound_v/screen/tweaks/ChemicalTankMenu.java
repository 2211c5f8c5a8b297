package talrovik.compound_v.screen.tweaks;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.neoforged.neoforge.items.SlotItemHandler;

import talrovik.compound_v.block.entity.tweaks.ChemicalTankBlockEntity;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.registry.MenuReg;

/**
 * Primary, secondary and output slots, where ChemicalTankScreen draws their frames, over the
 * player's inventory. Progress comes from the tank's data: 0 is progress, 1 the maximum.
 */
public class ChemicalTankMenu extends MachineMenu {
    public ChemicalTankMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory,
                (ChemicalTankBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(2));
    }

    public ChemicalTankMenu(int containerId, Inventory playerInventory, ChemicalTankBlockEntity blockEntity, ContainerData data) {
        super(MenuReg.CHEMICAL_TANK.get(), containerId, blockEntity, data, BlockReg.CHEMICAL_TANK, 3, 48);
        // Each slot sits 1 px inside the frame ChemicalTankScreen draws.
        addSlot(new SlotItemHandler(blockEntity.getItems(), ChemicalTankBlockEntity.SLOT_PRIMARY, 44, 35));
        addSlot(new SlotItemHandler(blockEntity.getItems(), ChemicalTankBlockEntity.SLOT_SECONDARY, 80, 35));
        addSlot(new SlotItemHandler(blockEntity.getItems(), ChemicalTankBlockEntity.SLOT_OUTPUT, 134, 35));
        addPlayerInventory(playerInventory, 83);
        addDataSlots(data);
    }
}
