/*
 * Runs a five-slot server-side jar that turns 4 amethyst shards, 2 ender pearls, 2 glowstone dust
 * and 1 netherite scrap into one V residue every 420 ticks. The ingredients can be split across
 * any of the four input slots, because has counts them across slots 0–3 and consume draws from
 * those same slots. tick raises progress while canProcess holds, plays a fill sound at intervals,
 * and mirrors activity and stage onto the block state. Residue builds up in the output slot until
 * that stack is full, so the jar can run cycle after cycle without being emptied.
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

import talrovik.compound_v.block.tweaks.SpecimenJarBlock;
import talrovik.compound_v.registry.BlockEntityReg;
import talrovik.compound_v.registry.ItemReg;
import talrovik.compound_v.screen.tweaks.SpecimenJarMenu;

public class SpecimenJarBlockEntity extends BlockEntity implements MenuProvider {
    public static final int SLOT_INPUT_1 = 0;
    public static final int SLOT_INPUT_2 = 1;
    public static final int SLOT_INPUT_3 = 2;
    public static final int SLOT_INPUT_4 = 3;
    public static final int SLOT_OUTPUT = 4;
    private static final int MAX_PROGRESS = 420;

    /**
     * Slots 0–3 take only the four ingredients, and the output slot at index 4 refuses every
     * insert. The default slot limits apply.
     */
    private final ItemStackHandler items = new ItemStackHandler(5) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot < SLOT_OUTPUT && isSpecimenIngredient(stack);
        }
    };

    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            // Any index other than 0 reads as MAX_PROGRESS, and set only ever writes progress.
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

    public SpecimenJarBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityReg.SPECIMEN_JAR.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SpecimenJarBlockEntity blockEntity) {
        if (level.isClientSide()) return;
        boolean canProcess = blockEntity.canProcess();
        if (canProcess) {
            blockEntity.progress++;
            // The sound fires at progress 1, 36, 71 and so on up to 386. That starts it on the
            // first working tick and gives 12 sounds per 420-tick cycle.
            if (blockEntity.progress % 35 == 1) {
                level.playSound(null, pos, SoundEvents.BOTTLE_FILL,
                        SoundSource.BLOCKS, 0.35F, 1.75F);
            }
            if (blockEntity.progress >= MAX_PROGRESS) {
                blockEntity.processRecipe();
                blockEntity.progress = 0;
            }
        } else if (blockEntity.progress != 0) {
            blockEntity.progress = 0;
        }

        boolean outputReady = !blockEntity.items.getStackInSlot(SLOT_OUTPUT).isEmpty();
        // Progress 0–139 gives stage 1, 140–279 gives stage 2 and 280–419 gives stage 3. Right
        // after a completion progress is 0, so a jar that can keep going shows stage 1 again.
        int stage = canProcess ? Math.min(3, 1 + blockEntity.progress * 3 / MAX_PROGRESS) : (outputReady ? 3 : 0);
        if (state.getValue(SpecimenJarBlock.ACTIVE) != canProcess || state.getValue(SpecimenJarBlock.WORK_STAGE) != stage) {
            level.setBlock(pos, state
                    .setValue(SpecimenJarBlock.ACTIVE, canProcess)
                    .setValue(SpecimenJarBlock.WORK_STAGE, stage), 3);
        }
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

    public void dropContents() {
        SimpleContainer container = new SimpleContainer(items.getSlots());
        for (int i = 0; i < items.getSlots(); i++) container.setItem(i, items.getStackInSlot(i));
        Containers.dropContents(level, worldPosition, container);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.compound_v.specimen_jar");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player) {
        return new SpecimenJarMenu(id, playerInventory, this, data);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.put("Inventory", items.serializeNBT(provider));
        tag.putInt("Progress", progress);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        if (tag.contains("Inventory")) items.deserializeNBT(provider, tag.getCompound("Inventory"));
        progress = tag.getInt("Progress");
    }

    private boolean canProcess() {
        // Each ingredient is checked as a separate total, so 4 shards split as 2 and 2 across two
        // slots still count.
        return has(Items.AMETHYST_SHARD, 4) && has(Items.ENDER_PEARL, 2) && has(Items.GLOWSTONE_DUST, 2)
                && has(Items.NETHERITE_SCRAP, 1) && canOutput(new ItemStack(ItemReg.V_RESIDUE.get()));
    }

    private boolean has(Item item, int amount) {
        int count = 0;
        // Only the input slots are counted, so residue in the output never counts toward a recipe.
        for (int i = 0; i < SLOT_OUTPUT; i++) {
            ItemStack stack = items.getStackInSlot(i);
            if (stack.is(item)) count += stack.getCount();
        }
        return count >= amount;
    }

    private boolean canOutput(ItemStack result) {
        ItemStack current = items.getStackInSlot(SLOT_OUTPUT);
        // The output is accepted when it is empty, or when it holds the same item with room for
        // one more. isSameItem compares the item alone.
        return current.isEmpty() || (ItemStack.isSameItem(current, result) && current.getCount() + result.getCount() <= result.getMaxStackSize());
    }

    private void processRecipe() {
        // Repeating the check ensures each consume call finds enough items, so its remaining count
        // reaches 0.
        if (!canProcess()) return;
        consume(Items.AMETHYST_SHARD, 4);
        consume(Items.ENDER_PEARL, 2);
        consume(Items.GLOWSTONE_DUST, 2);
        consume(Items.NETHERITE_SCRAP, 1);
        ItemStack output = items.getStackInSlot(SLOT_OUTPUT);
        if (output.isEmpty()) {
            items.setStackInSlot(SLOT_OUTPUT, new ItemStack(ItemReg.V_RESIDUE.get()));
        } else {
            // grow changes the stored stack directly without going through the handler. The
            // setChanged call at the end of tick still marks the entity dirty.
            output.grow(1);
        }
    }

    private void consume(Item item, int amount) {
        int remaining = amount;
        // Takes from the lowest slot first. For example, 3 shards in slot 0 and 2 in slot 1 lose 3
        // and then 1.
        for (int i = 0; i < SLOT_OUTPUT && remaining > 0; i++) {
            ItemStack stack = items.getStackInSlot(i);
            if (!stack.is(item)) continue;
            int removed = Math.min(remaining, stack.getCount());
            items.extractItem(i, removed, false);
            remaining -= removed;
        }
    }

    /**
     * Used by isItemValid to limit the input slots to recipe ingredients.
     */
    public static boolean isSpecimenIngredient(ItemStack stack) {
        return stack.is(Items.AMETHYST_SHARD) || stack.is(Items.ENDER_PEARL)
                || stack.is(Items.GLOWSTONE_DUST) || stack.is(Items.NETHERITE_SCRAP);
    }
}
