/*
 * Runs a three-slot server-side machine that turns a complete DNA profile and one blank data drive
 * into a research data item after 360 ticks of uninterrupted readiness. The static tick raises
 * progress while canProcess holds and resets it otherwise, then mirrors activity and a 0–3 work
 * stage onto the block state. processResearch uses up one drive and writes either an unstable
 * result for a profile that is not V-positive, or a category result whose quality comes from
 * qualityFor. The ContainerData shares progress, the maximum and the selected category with the
 * menu. selectedCategory indexes DnaResearchCategory.values(), so both of its setters clamp it.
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
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

import talrovik.compound_v.block.tweaks.ResearchTerminalBlock;
import talrovik.compound_v.item.tweaks.ResearchDataItem;
import talrovik.compound_v.registry.BlockEntityReg;
import talrovik.compound_v.registry.ItemReg;
import talrovik.compound_v.screen.tweaks.ResearchTerminalMenu;
import talrovik.compound_v.tweaks.DnaData;
import talrovik.compound_v.tweaks.DnaResearchCategory;
import talrovik.compound_v.tweaks.ResearchQuality;

public class ResearchTerminalBlockEntity extends BlockEntity implements MenuProvider {
    public static final int SLOT_PROFILE = 0;
    public static final int SLOT_DRIVE = 1;
    public static final int SLOT_OUTPUT = 2;
    private static final int MAX_PROGRESS = 360;

    /**
     * The output slot refuses every insert through isItemValid, so only processResearch fills it,
     * using setStackInSlot.
     */
    private final ItemStackHandler items = new ItemStackHandler(3) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return switch (slot) {
                // These are the same two profile checks that canProcess makes, so an incomplete
                // profile cannot be inserted at all.
                case SLOT_PROFILE -> stack.is(ItemReg.DNA_PROFILE.get()) && DnaData.isProfileComplete(stack);
                case SLOT_DRIVE -> stack.is(ItemReg.BLANK_DATA_DRIVE.get());
                default -> false;
            };
        }

        @Override
        public int getSlotLimit(int slot) {
            // The drive slot holds a supply of up to 16 blanks, and each cycle uses one; the
            // profile and output slots hold a single item.
            return slot == SLOT_DRIVE ? 16 : 1;
        }
    };

    /**
     * Index 0 is progress, 1 is the fixed maximum and 2 is the selected category.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> MAX_PROGRESS;
                case 2 -> selectedCategory;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            // Writes to index 1 are ignored because the maximum is a constant. A category value
            // past the end becomes values().length - 1, and a negative value becomes 0.
            if (index == 0) progress = value;
            else if (index == 2) selectedCategory = Math.max(0, Math.min(DnaResearchCategory.values().length - 1, value));
        }

        @Override
        public int getCount() {
            return 3;
        }
    };

    private int progress;
    private int selectedCategory = 0;

    public ResearchTerminalBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityReg.RESEARCH_TERMINAL.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, ResearchTerminalBlockEntity blockEntity) {
        if (level.isClientSide()) return;
        // This is sampled before processResearch fills the output. On the completing tick the
        // terminal still reports active, at stage 1, and from the next tick it reports idle.
        boolean wasActive = blockEntity.canProcess();
        if (wasActive) {
            blockEntity.progress++;
            if (blockEntity.progress >= MAX_PROGRESS) {
                blockEntity.processResearch();
                blockEntity.progress = 0;
            }
        } else if (blockEntity.progress != 0) {
            blockEntity.progress = 0;
        }

        boolean outputReady = !blockEntity.items.getStackInSlot(SLOT_OUTPUT).isEmpty();
        // While working, progress 0–119 gives stage 1, 120–239 gives stage 2 and 240–359 gives
        // stage 3. While idle, the stage is 3 if a result is waiting and 0 otherwise.
        int stage = wasActive ? Math.min(3, 1 + blockEntity.progress * 3 / MAX_PROGRESS) : (outputReady ? 3 : 0);
        // The block is only rewritten when a value differs. Flag 3 updates neighbours and sends
        // the change to clients.
        if (state.getValue(ResearchTerminalBlock.ACTIVE) != wasActive || state.getValue(ResearchTerminalBlock.WORK_STAGE) != stage) {
            level.setBlock(pos, state
                    .setValue(ResearchTerminalBlock.ACTIVE, wasActive)
                    .setValue(ResearchTerminalBlock.WORK_STAGE, stage), 3);
        }
        blockEntity.setChanged();
    }

    public ItemStackHandler getItems() {
        return items;
    }

    public ContainerData getData() {
        return data;
    }

    public int selectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(int selectedCategory) {
        this.selectedCategory = Math.max(0, Math.min(DnaResearchCategory.values().length - 1, selectedCategory));
        setChanged();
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
     * Drops all three slots, including any unclaimed result, by passing them through a
     * SimpleContainer, which is the type Containers.dropContents accepts.
     */
    public void dropContents() {
        SimpleContainer container = new SimpleContainer(items.getSlots());
        for (int i = 0; i < items.getSlots(); i++) container.setItem(i, items.getStackInSlot(i));
        Containers.dropContents(level, worldPosition, container);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.compound_v.research_terminal");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player) {
        return new ResearchTerminalMenu(id, playerInventory, this, data);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.put("Inventory", items.serializeNBT(provider));
        tag.putInt("Progress", progress);
        tag.putInt("SelectedCategory", selectedCategory);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        // A missing key keeps the current inventory. getInt returns 0 for absent keys, so progress
        // and category fall back to 0.
        if (tag.contains("Inventory")) items.deserializeNBT(provider, tag.getCompound("Inventory"));
        progress = tag.getInt("Progress");
        selectedCategory = tag.getInt("SelectedCategory");
    }

    /**
     * Needing an empty output means each result must be removed before the next cycle can start.
     */
    private boolean canProcess() {
        return items.getStackInSlot(SLOT_PROFILE).is(ItemReg.DNA_PROFILE.get())
                && DnaData.isProfileComplete(items.getStackInSlot(SLOT_PROFILE))
                && items.getStackInSlot(SLOT_DRIVE).is(ItemReg.BLANK_DATA_DRIVE.get())
                && items.getStackInSlot(SLOT_OUTPUT).isEmpty();
    }

    private void processResearch() {
        // The profile is never consumed, so the same profile can be researched again until the
        // drives run out.
        if (!canProcess()) return;
        ItemStack profile = items.getStackInSlot(SLOT_PROFILE);
        items.extractItem(SLOT_DRIVE, 1, false);
        if (!DnaData.isVPositive(profile)) {
            // Gives a random value from 1 to 20 inclusive.
            int noise = 1 + level.random.nextInt(20);
            items.setStackInSlot(SLOT_OUTPUT, ResearchDataItem.createUnstable(DnaData.ownerName(profile), noise));
            return;
        }
        // The category is read at completion, so changing the selection during a cycle changes the
        // result.
        DnaResearchCategory category = DnaResearchCategory.values()[selectedCategory];
        ResearchQuality quality = qualityFor(profile, category);
        items.setStackInSlot(SLOT_OUTPUT, ResearchDataItem.create(category, quality, DnaData.ownerName(profile)));
    }

    // A matching marker and high compatibility together give the best result; either one alone gives REFINED.
    private static ResearchQuality qualityFor(ItemStack profile, DnaResearchCategory category) {
        int compatibility = DnaData.compatibility(profile);
        boolean matchingMarker = DnaData.markers(profile).contains(category.marker());
        if (matchingMarker && compatibility >= 80) return ResearchQuality.PERFECTED;
        // With neither condition met, compatibility from 58 to 79 gives STABLE and anything below
        // 58 gives CRUDE. For example, 90 with no marker gives REFINED, 65 with no marker gives
        // STABLE, and 40 with a marker gives REFINED.
        if (!matchingMarker && compatibility < 80) {
            return compatibility >= 58 ? ResearchQuality.STABLE : ResearchQuality.CRUDE;
        }
        return ResearchQuality.REFINED;
    }
}
