/*
 * Runs a timed two-input reaction on the server. Each tick checks the primary and secondary slots
 * against three fixed recipes and advances progress while one matches and the output is empty.
 * After 600 ticks it takes one item from each input and fills the output. Progress reaches the
 * menu through a two-entry ContainerData, is saved with the inventory, and is mirrored into the
 * block's ACTIVE and REACTION_STAGE properties.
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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

import talrovik.compound_v.block.tweaks.ChemicalTankBlock;
import talrovik.compound_v.item.tweaks.ResearchDataItem;
import talrovik.compound_v.item.tweaks.TargetedVItem;
import talrovik.compound_v.registry.BlockEntityReg;
import talrovik.compound_v.registry.ItemReg;
import talrovik.compound_v.screen.tweaks.ChemicalTankMenu;
import talrovik.compound_v.tweaks.DnaData;
import talrovik.compound_v.tweaks.ResearchQuality;

public class ChemicalTankBlockEntity extends BlockEntity implements MenuProvider {
    public static final int SLOT_PRIMARY = 0;
    public static final int SLOT_SECONDARY = 1;
    public static final int SLOT_OUTPUT = 2;

    private static final int MAX_PROGRESS = 600;

    /**
     * onContentsChanged marks the entity dirty so inventory edits are saved; the output slot
     * rejects inserted items and holds at most one.
     */
    private final ItemStackHandler items = new ItemStackHandler(3) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return switch (slot) {
                // The primary slot takes only the two items that appear as primaries in
                // getRecipeResult; the secondary takes the three possible secondaries, research
                // items included.
                case SLOT_PRIMARY -> stack.is(ItemReg.STABILIZED_SLURRY.get())
                        || stack.is(ItemReg.UNSTABLE_V_SERUM.get());
                case SLOT_SECONDARY -> stack.is(ItemReg.V_RESIDUE.get())
                        || stack.is(Items.NETHERITE_SCRAP)
                        || ResearchDataItem.hasResearch(stack);
                default -> false;
            };
        }

        @Override
        public int getSlotLimit(int slot) {
            return slot == SLOT_OUTPUT ? 1 : 64;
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

    public ChemicalTankBlockEntity(BlockPos pos, BlockState blockState) {
        super(BlockEntityReg.CHEMICAL_TANK.get(), pos, blockState);
    }

    /**
     * Server-only; clients learn of the work through the block-state update below.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, ChemicalTankBlockEntity blockEntity) {
        if (level.isClientSide()) {
            return;
        }

        boolean canProcess = blockEntity.canProcess();
        if (canProcess) {
            blockEntity.progress++;
            // Fires on the first working tick and every 45 after (1, 46, 91 ... 586), giving 14
            // pops per 600-tick reaction.
            if (blockEntity.progress % 45 == 1) {
                level.playSound(null, pos, SoundEvents.BUBBLE_COLUMN_BUBBLE_POP, SoundSource.BLOCKS, 0.32F, 1.2F);
            }
            if (blockEntity.progress >= MAX_PROGRESS) {
                // processRecipe re-checks before consuming, then progress restarts from zero for
                // the next batch.
                blockEntity.processRecipe();
                blockEntity.progress = 0;
            }
        } else if (blockEntity.progress != 0) {
            blockEntity.progress = 0;
        }

        boolean hasOutput = !blockEntity.items.getStackInSlot(SLOT_OUTPUT).isEmpty();
        // While working, the run splits into thirds: progress 1-199 gives 1, 200-399 gives 2,
        // 400-599 gives 3 (300 * 3 / 600 = 1, plus 1 = 2). When idle it shows 3 if output is
        // waiting, else 0.
        int stage = canProcess ? Math.min(3, 1 + blockEntity.progress * 3 / MAX_PROGRESS) : hasOutput ? 3 : 0;
        // The state is written only when a value differs, and flag 3 both notifies neighbours and
        // sends the change to clients.
        if (state.getValue(ChemicalTankBlock.ACTIVE) != canProcess
                || state.getValue(ChemicalTankBlock.REACTION_STAGE) != stage) {
            level.setBlock(pos, state
                    .setValue(ChemicalTankBlock.ACTIVE, canProcess)
                    .setValue(ChemicalTankBlock.REACTION_STAGE, stage), 3);
        }
        // Marks the entity dirty every server tick so the progress counter is saved even when no
        // item moves.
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
     * Copies the three slot stacks into a temporary container so Containers.dropContents can spawn
     * them at this position.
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
        return Component.translatable("container.compound_v.chemical_tank");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new ChemicalTankMenu(containerId, playerInventory, this, data);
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
        // A tag without Inventory leaves the current slots, and a missing Progress reads as 0.
        if (tag.contains("Inventory")) {
            items.deserializeNBT(registries, tag.getCompound("Inventory"));
        }
        progress = tag.getInt("Progress");
    }

    private boolean canProcess() {
        RecipeResult result = getRecipeResult();
        // The output must be empty, not merely stackable, because every result goes into a slot
        // limited to one item.
        return result != null && items.getStackInSlot(SLOT_OUTPUT).isEmpty();
    }

    /**
     * Checked in order, and the first match wins; returns null when no pair matches. Unstable
     * serum with netherite scrap gives Compound V. With research data, UNSTABLE quality yields
     * TEMP_V, and any other quality yields a targeted serum built from the sample's category and
     * quality.
     */
    private RecipeResult getRecipeResult() {
        ItemStack primary = items.getStackInSlot(SLOT_PRIMARY);
        ItemStack secondary = items.getStackInSlot(SLOT_SECONDARY);
        if (primary.is(ItemReg.STABILIZED_SLURRY.get()) && secondary.is(ItemReg.V_RESIDUE.get())) {
            return new RecipeResult(new ItemStack(ItemReg.UNSTABLE_V_SERUM.get()));
        }
        if (primary.is(ItemReg.UNSTABLE_V_SERUM.get()) && secondary.is(Items.NETHERITE_SCRAP)) {
            return new RecipeResult(new ItemStack(ItemReg.COMPOUND_V.get()));
        }
        if (primary.is(ItemReg.UNSTABLE_V_SERUM.get()) && ResearchDataItem.hasResearch(secondary)) {
            if (DnaData.quality(secondary) == ResearchQuality.UNSTABLE) {
                return new RecipeResult(new ItemStack(ItemReg.TEMP_V.get()));
            }
            return new RecipeResult(TargetedVItem.create(DnaData.category(secondary), DnaData.quality(secondary)));
        }
        return null;
    }

    private void processRecipe() {
        RecipeResult result = getRecipeResult();
        // Repeats the canProcess conditions so a call never consumes inputs without a result or
        // overwrites an occupied output.
        if (result == null || !items.getStackInSlot(SLOT_OUTPUT).isEmpty()) {
            return;
        }
        // Each reaction uses exactly one item from each input slot, whatever their stack sizes.
        items.extractItem(SLOT_PRIMARY, 1, false);
        items.extractItem(SLOT_SECONDARY, 1, false);
        items.setStackInSlot(SLOT_OUTPUT, result.output());
    }

    private record RecipeResult(ItemStack output) {
    }
}
