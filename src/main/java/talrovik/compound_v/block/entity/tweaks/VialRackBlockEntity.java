/*
 * Keeps a six-slot inventory for a vial rack block and provides it to VialRackMenu through
 * MenuProvider. Each edit made through the handler marks the entity dirty, so the slots are saved
 * under the "Inventory" tag and read back from it when the entity loads. dropContents copies the
 * slots into a temporary container so their items can be spilled into the world.
 */
package talrovik.compound_v.block.entity.tweaks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

import talrovik.compound_v.registry.BlockEntityReg;
import talrovik.compound_v.screen.tweaks.VialRackMenu;

/**
 * Six slots of one vial each. VialRackRenderer draws one vial per filled slot, in two rows of
 * three.
 */
public class VialRackBlockEntity extends BlockEntity implements MenuProvider {
    public static final int SLOTS = 6;

    /**
     * Insertion that respects getSlotLimit caps each slot at a single item, so a stack of four
     * vials fills four separate slots.
     */
    private final ItemStackHandler items = new ItemStackHandler(SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            // setChanged flags the entity as needing a save; without it, changes to the slots
            // could be lost when the chunk unloads.
            setChanged();
        }

        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }
    };

    public VialRackBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityReg.VIAL_RACK.get(), pos, state);
    }

    public ItemStackHandler getItems() {
        return items;
    }

    public void dropContents() {
        // Containers.dropContents takes a Container rather than an ItemStackHandler, so the stacks
        // are copied across with their slot order unchanged.
        SimpleContainer container = new SimpleContainer(items.getSlots());
        for (int i = 0; i < items.getSlots(); i++) container.setItem(i, items.getStackInSlot(i));
        Containers.dropContents(level, worldPosition, container);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.compound_v.vial_rack");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player) {
        return new VialRackMenu(id, playerInventory, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.put("Inventory", items.serializeNBT(provider));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        // When the tag has no "Inventory" entry, the slots are left as they are instead of being
        // cleared.
        if (tag.contains("Inventory")) items.deserializeNBT(provider, tag.getCompound("Inventory"));
    }
}
