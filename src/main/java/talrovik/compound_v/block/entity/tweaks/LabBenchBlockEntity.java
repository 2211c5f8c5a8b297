/*
 * Runs a four-slot mixing bench on the server. Each tick looks for one of two fixed recipes whose
 * counts are met across all input slots together, and advances progress while the product fits in
 * the output. After 220 ticks it removes the required amounts and adds two of the product,
 * stacking onto any matching output. Progress reaches the menu through a two-entry ContainerData,
 * is saved with the inventory, and drives the block's ACTIVE and WORK_STAGE properties.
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

import talrovik.compound_v.block.tweaks.LabBenchBlock;
import talrovik.compound_v.registry.BlockEntityReg;
import talrovik.compound_v.registry.ItemReg;
import talrovik.compound_v.screen.tweaks.LabBenchMenu;

public class LabBenchBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Slots 0-3 are inputs, and slot 4, equal to INPUT_SLOTS, is the output; the loops use
     * INPUT_SLOTS as their exclusive bound.
     */
    public static final int SLOT_INPUT_START = 0;
    public static final int INPUT_SLOTS = 4;
    public static final int SLOT_OUTPUT = 4;

    private static final int MAX_PROGRESS = 220;

    private final ItemStackHandler items = new ItemStackHandler(5) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Any of the eight recipe ingredients may go into any input slot; the output slot
            // rejects inserts.
            return slot < INPUT_SLOTS && isBenchIngredient(stack);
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

    public LabBenchBlockEntity(BlockPos pos, BlockState blockState) {
        super(BlockEntityReg.LAB_BENCH.get(), pos, blockState);
    }

    /**
     * Server-only; clients see the work through the block-state update.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, LabBenchBlockEntity blockEntity) {
        if (level.isClientSide()) {
            return;
        }

        boolean canProcess = blockEntity.canProcess();
        if (canProcess) {
            blockEntity.progress++;
            // Plays on ticks 1, 56, 111 and 166, four times per 220-tick batch.
            if (blockEntity.progress % 55 == 1) {
                level.playSound(null, pos, SoundEvents.GRINDSTONE_USE, SoundSource.BLOCKS, 0.28F, 1.55F);
            }
            if (blockEntity.progress >= MAX_PROGRESS) {
                blockEntity.processRecipe();
                blockEntity.progress = 0;
            }
        } else if (blockEntity.progress != 0) {
            blockEntity.progress = 0;
        }

        boolean hasOutput = !blockEntity.items.getStackInSlot(SLOT_OUTPUT).isEmpty();
        // While working, the stage is 1 for progress 1-73, 2 for 74-146 (74 * 3 / 220 = 1, plus
        // 1), and 3 for 147-219. When idle it shows 3 with something in the output, else 0.
        int stage = canProcess ? Math.min(3, 1 + blockEntity.progress * 3 / MAX_PROGRESS) : hasOutput ? 3 : 0;
        // Writes the state only on a difference; flag 3 notifies neighbours and syncs clients.
        if (state.getValue(LabBenchBlock.ACTIVE) != canProcess
                || state.getValue(LabBenchBlock.WORK_STAGE) != stage) {
            level.setBlock(pos, state
                    .setValue(LabBenchBlock.ACTIVE, canProcess)
                    .setValue(LabBenchBlock.WORK_STAGE, stage), 3);
        }
        // Marks the entity dirty every tick so progress is saved. This also covers output grown in
        // place by processRecipe, since ItemStack.grow does not pass through the handler.
        blockEntity.setChanged();
    }

    public ItemStackHandler getItems() {
        return items;
    }

    public ContainerData getData() {
        return data;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.compound_v.lab_bench");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new LabBenchMenu(containerId, playerInventory, this, data);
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
        if (tag.contains("Inventory")) {
            items.deserializeNBT(registries, tag.getCompound("Inventory"));
        }
        progress = tag.getInt("Progress");
    }

    /**
     * Copies all five slots into a temporary container for Containers.dropContents to spawn at
     * this position.
     */
    public void dropContents() {
        SimpleContainer inventory = new SimpleContainer(items.getSlots());
        for (int slot = 0; slot < items.getSlots(); slot++) {
            inventory.setItem(slot, items.getStackInSlot(slot));
        }
        Containers.dropContents(level, worldPosition, inventory);
    }

    private boolean canProcess() {
        RecipeResult result = getRecipeResult();
        // The bench needs both the recipe's totals and room in the output before any tick counts.
        return result != null && canOutput(result.output());
    }

    /**
     * The synthetic-protein recipe is tested first, so inputs that satisfy both recipes make
     * protein; returns null if neither is met. Each result carries its requirements so
     * processRecipe removes exactly what was checked.
     */
    private RecipeResult getRecipeResult() {
        if (has(Items.ROTTEN_FLESH, 4) && has(Items.DRIED_KELP, 2)
                && has(Items.SUGAR, 2) && has(Items.BONE_MEAL, 1)) {
            return new RecipeResult(new ItemStack(ItemReg.SYNTHETIC_PROTEIN.get(), 2),
                    new Requirement(Items.ROTTEN_FLESH, 4),
                    new Requirement(Items.DRIED_KELP, 2),
                    new Requirement(Items.SUGAR, 2),
                    new Requirement(Items.BONE_MEAL, 1));
        }
        if (has(Items.QUARTZ, 4) && has(Items.GLOWSTONE_DUST, 2)
                && has(Items.AMETHYST_SHARD, 2) && has(Items.GLASS_BOTTLE, 1)) {
            return new RecipeResult(new ItemStack(ItemReg.MINERAL_STABILIZER.get(), 2),
                    new Requirement(Items.QUARTZ, 4),
                    new Requirement(Items.GLOWSTONE_DUST, 2),
                    new Requirement(Items.AMETHYST_SHARD, 2),
                    new Requirement(Items.GLASS_BOTTLE, 1));
        }
        return null;
    }

    /**
     * Totals matching stacks over all four inputs, so split stacks count together: 3 rotten flesh
     * in slot 0 and 1 in slot 2 meet a need of 4.
     */
    private boolean has(Item item, int count) {
        int found = 0;
        for (int slot = 0; slot < INPUT_SLOTS; slot++) {
            ItemStack stack = items.getStackInSlot(slot);
            if (stack.is(item)) {
                found += stack.getCount();
            }
        }
        return found >= count;
    }

    /**
     * Room means an empty slot, or the same item with the sum within the product's stack limit. If
     * that limit is 64, then 62 held plus 2 fits, while 63 plus 2 does not and the bench stays
     * idle.
     */
    private boolean canOutput(ItemStack output) {
        ItemStack current = items.getStackInSlot(SLOT_OUTPUT);
        return current.isEmpty()
                || (ItemStack.isSameItem(current, output)
                && current.getCount() + output.getCount() <= output.getMaxStackSize());
    }

    private void processRecipe() {
        RecipeResult result = getRecipeResult();
        // Re-evaluates the recipe so inputs are consumed only when a result exists and fits.
        if (result == null || !canOutput(result.output())) {
            return;
        }
        for (Requirement req : result.requirements()) {
            consume(req.item(), req.count());
        }
        ItemStack output = items.getStackInSlot(SLOT_OUTPUT);
        if (output.isEmpty()) {
            // Stores a copy so the slot does not share the stack held by the RecipeResult.
            items.setStackInSlot(SLOT_OUTPUT, result.output().copy());
        } else {
            output.grow(result.output().getCount());
        }
    }

    /**
     * Takes from slots in index order until the count is met: needing 4, with 3 in slot 0 and 5 in
     * slot 2, it takes 3 and then 1. It depends on has() having confirmed the total first.
     */
    private void consume(Item item, int count) {
        int remaining = count;
        for (int slot = 0; slot < INPUT_SLOTS && remaining > 0; slot++) {
            ItemStack stack = items.getStackInSlot(slot);
            if (stack.is(item)) {
                int taken = Math.min(remaining, stack.getCount());
                items.extractItem(slot, taken, false);
                remaining -= taken;
            }
        }
    }

    /**
     * Lists exactly the eight items the two recipes use, and isItemValid uses it to gate the input
     * slots.
     */
    public static boolean isBenchIngredient(ItemStack stack) {
        return stack.is(Items.ROTTEN_FLESH)
                || stack.is(Items.DRIED_KELP)
                || stack.is(Items.SUGAR)
                || stack.is(Items.BONE_MEAL)
                || stack.is(Items.QUARTZ)
                || stack.is(Items.GLOWSTONE_DUST)
                || stack.is(Items.AMETHYST_SHARD)
                || stack.is(Items.GLASS_BOTTLE);
    }

    private record RecipeResult(ItemStack output, Requirement... requirements) {
    }

    private record Requirement(Item item, int count) {
    }
}
