/*
 * Registers the mod's blocks and, for each one, a plain BlockItem with the same name, so every
 * block can be held and placed. Both deferred registers must be attached to the mod event bus. The
 * block suppliers are what BlockEntityReg reads when it builds its types.
 */
package talrovik.compound_v.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredRegister;

import talrovik.compound_v.block.tweaks.ChemicalTankBlock;
import talrovik.compound_v.block.tweaks.DnaSequencerBlock;
import talrovik.compound_v.block.tweaks.LabBenchBlock;
import talrovik.compound_v.block.tweaks.ResearchTerminalBlock;
import talrovik.compound_v.block.tweaks.SpecimenJarBlock;
import talrovik.compound_v.block.tweaks.StasisPodBlock;
import talrovik.compound_v.block.tweaks.VialRackBlock;

public class BlockReg {
    /**
     * This and BLOCK_ITEMS must stay above the fields that call registerBlock. Static fields
     * initialise in source order, so moving them lower would make registerBlock use a null
     * register.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, "compound_v");

    public static final DeferredRegister<Item> BLOCK_ITEMS =
            DeferredRegister.create(Registries.ITEM, "compound_v");

    public static final Supplier<Block> LAB_BENCH = registerBlock("lab_bench",
            () -> new LabBenchBlock(BlockBehaviour.Properties.of()
                    .strength(2.5f).requiresCorrectToolForDrops().noOcclusion()));

    public static final Supplier<Block> CHEMICAL_TANK = registerBlock("chemical_tank",
            () -> new ChemicalTankBlock(BlockBehaviour.Properties.of()
                    .strength(2.5f).requiresCorrectToolForDrops().noOcclusion()));

    public static final Supplier<Block> DNA_SEQUENCER = registerBlock("dna_sequencer",
            () -> new DnaSequencerBlock(BlockBehaviour.Properties.of()
                    .strength(2.5f).requiresCorrectToolForDrops().noOcclusion()));

    public static final Supplier<Block> SPECIMEN_JAR = registerBlock("specimen_jar",
            () -> new SpecimenJarBlock(BlockBehaviour.Properties.of()
                    .strength(1.5f).noOcclusion()));

    public static final Supplier<Block> RESEARCH_TERMINAL = registerBlock("research_terminal",
            () -> new ResearchTerminalBlock(BlockBehaviour.Properties.of()
                    .strength(2.5f).requiresCorrectToolForDrops().noOcclusion()));

    public static final Supplier<Block> STASIS_POD = registerBlock("stasis_pod",
            () -> new StasisPodBlock(BlockBehaviour.Properties.of()
                    .strength(3.5f).requiresCorrectToolForDrops().noOcclusion()
                    .lightLevel(state -> state.getValue(StasisPodBlock.ACTIVE) ? 12 : 4)));

    public static final Supplier<Block> VIAL_RACK = registerBlock("vial_rack",
            () -> new VialRackBlock(BlockBehaviour.Properties.of()
                    .strength(1.0f).noOcclusion()));

    /**
     * Gives the block and its item the same name, so compound_v:vial_rack is both the block and
     * the item that places it.
     */
    private static Supplier<Block> registerBlock(String name, Supplier<Block> block) {
        Supplier<Block> toReturn = BLOCKS.register(name, block);
        // The item factory calls toReturn.get() only when the item registry runs, after blocks
        // exist. Calling it eagerly here, during class loading, would find no block yet.
        BLOCK_ITEMS.register(name, () -> new BlockItem(toReturn.get(), new Item.Properties()));
        return toReturn;
    }
}
