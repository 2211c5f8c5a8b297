/*
 * Turns a blood sample into a DNA profile on the server. While the one-item input holds a sample
 * and the one-item output is empty, each tick advances progress. After 380 ticks the sample is
 * removed and the profile from DnaData.createProfile is placed in the output. Progress reaches the
 * menu through a two-entry ContainerData, is saved with the inventory, and drives the block's
 * ACTIVE and WORK_STAGE properties.
 */
package talrovik.compound_v.block.entity.tweaks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

import talrovik.compound_v.block.tweaks.DnaSequencerBlock;
import talrovik.compound_v.registry.BlockEntityReg;
import talrovik.compound_v.screen.tweaks.DnaSequencerMenu;
import talrovik.compound_v.tweaks.DnaData;

public class DnaSequencerBlockEntity extends BlockEntity implements MenuProvider {
    public static final int SLOT_INPUT = 0;
    public static final int SLOT_OUTPUT = 1;

    private static final int MAX_PROGRESS = 380;

    /**
     * Both slots hold a single item, and only blood samples may be inserted, only into the input;
     * the output slot rejects inserted items.
     */
    private final ItemStackHandler items = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot == SLOT_INPUT && DnaData.isBloodSample(stack);
        }

        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }
    };

    // Index 0 is the current progress, index 1 the maximum progress.
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return index == 0 ? progress : MAX_PROGRESS;
        }

        @Override
        public void set(int index, int value) {
            if (index == 0) progress = value;
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

    private int progress;

    public DnaSequencerBlockEntity(BlockPos pos, BlockState blockState) {
        super(BlockEntityReg.DNA_SEQUENCER.get(), pos, blockState);
    }

    /**
     * Server-only; clients learn of the work through the block-state update below.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, DnaSequencerBlockEntity blockEntity) {
        if (level.isClientSide()) {
            return;
        }

        boolean canProcess = blockEntity.canProcess();
        if (canProcess) {
            blockEntity.progress++;
            // Plays on ticks 1, 41, 81 ... 361, ten times per 380-tick run.
            if (blockEntity.progress % 40 == 1) {
                level.playSound(null, pos, SoundEvents.BEACON_POWER_SELECT, SoundSource.BLOCKS, 0.22F, 1.85F);
            }
            if (blockEntity.progress >= MAX_PROGRESS) {
                blockEntity.processRecipe();
                blockEntity.progress = 0;
            }
        } else if (blockEntity.progress != 0) {
            blockEntity.progress = 0;
        }

        boolean hasOutput = !blockEntity.items.getStackInSlot(SLOT_OUTPUT).isEmpty();
        // While working, the stage is 1 for progress 1-126, 2 for 127-253, and 3 from 254 on (254
        // * 3 / 380 = 2, plus 1). When idle it is 3 if a profile waits in the output and 0
        // otherwise.
        int stage = canProcess ? Math.min(3, 1 + blockEntity.progress * 3 / MAX_PROGRESS) : hasOutput ? 3 : 0;
        // Only a differing state is written; flag 3 notifies neighbours and syncs clients.
        if (state.getValue(DnaSequencerBlock.ACTIVE) != canProcess
                || state.getValue(DnaSequencerBlock.WORK_STAGE) != stage) {
            level.setBlock(pos, state
                    .setValue(DnaSequencerBlock.ACTIVE, canProcess)
                    .setValue(DnaSequencerBlock.WORK_STAGE, stage), 3);
        }
        // Saves progress each tick even though the slots did not change.
        blockEntity.setChanged();
    }

    public ItemStackHandler getItems() {
        return items;
    }

    public ContainerData getData() {
        return data;
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return MAX_PROGRESS;
    }

    public boolean isActive() {
        return canProcess();
    }

    public boolean hasOutput() {
        return !items.getStackInSlot(SLOT_OUTPUT).isEmpty();
    }

    /**
     * Gathers both slots into a temporary container so Containers.dropContents can scatter them at
     * the block's position.
     */
    public void dropContents() {
        SimpleContainer inventory = new SimpleContainer(items.getSlots());
        for (int slot = 0; slot < items.getSlots(); slot++) {
            inventory.setItem(slot, items.getStackInSlot(slot));
        }
        Containers.dropContents(level, worldPosition, inventory);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.compound_v.dna_sequencer");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new DnaSequencerMenu(containerId, playerInventory, this, data);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", items.serializeNBT(registries));
        tag.putInt("Progress", progress);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing Inventory keeps the current slots, and a missing Progress reads as 0.
        if (tag.contains("Inventory")) {
            items.deserializeNBT(registries, tag.getCompound("Inventory"));
        }
        progress = tag.getInt("Progress");
    }

    /**
     * Holds the two conditions that the tick and processRecipe rely on: a blood sample in the
     * input and nothing in the output.
     */
    private boolean canProcess() {
        ItemStack input = items.getStackInSlot(SLOT_INPUT);
        if (!DnaData.isBloodSample(input)) {
            return false;
        }
        ItemStack output = items.getStackInSlot(SLOT_OUTPUT);
        return output.isEmpty();
    }

    private void processRecipe() {
        ItemStack input = items.getStackInSlot(SLOT_INPUT);
        // Repeats canProcess so a call with an unsuitable input or an occupied output changes
        // nothing.
        if (!DnaData.isBloodSample(input) || !items.getStackInSlot(SLOT_OUTPUT).isEmpty()) {
            return;
        }
        // Removes the single input item and puts the profile built from that sample in the output.
        items.extractItem(SLOT_INPUT, 1, false);
        items.setStackInSlot(SLOT_OUTPUT, DnaData.createProfile(input));
    }
}
