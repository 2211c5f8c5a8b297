package talrovik.compound_v.screen.tweaks;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.neoforged.neoforge.items.SlotItemHandler;

import talrovik.compound_v.block.entity.tweaks.DnaSequencerBlockEntity;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.registry.MenuReg;

/**
 * One blood sample slot and one profile slot, where DnaSequencerScreen draws their frames, over
 * the player's inventory. Progress comes from the sequencer's data: 0 is progress, 1 the maximum.
 */
public class DnaSequencerMenu extends MachineMenu {
    public DnaSequencerMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory,
                (DnaSequencerBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(2));
    }

    public DnaSequencerMenu(int containerId, Inventory playerInventory, DnaSequencerBlockEntity blockEntity, ContainerData data) {
        super(MenuReg.DNA_SEQUENCER.get(), containerId, blockEntity, data, BlockReg.DNA_SEQUENCER, 2, 48);
        // Each slot sits 1 px inside the frame DnaSequencerScreen draws.
        addSlot(new SlotItemHandler(blockEntity.getItems(), DnaSequencerBlockEntity.SLOT_INPUT, 44, 35));
        addSlot(new SlotItemHandler(blockEntity.getItems(), DnaSequencerBlockEntity.SLOT_OUTPUT, 134, 35));
        addPlayerInventory(playerInventory, 83);
        addDataSlots(data);
    }
}
