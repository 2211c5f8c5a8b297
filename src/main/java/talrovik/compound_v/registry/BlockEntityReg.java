/*
 * Declares the block entity types under the "compound_v" namespace and ties each one to its block
 * from BlockReg. Each entry is registered by name on BLOCK_ENTITY_TYPES and built lazily, so its
 * factory runs only when that deferred register is processed on the mod event bus. The block
 * suppliers must be filled by then; the block registry is populated before block entity types, and
 * the factories rely on that order.
 */
package talrovik.compound_v.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

import talrovik.compound_v.block.entity.tweaks.ChemicalTankBlockEntity;
import talrovik.compound_v.block.entity.tweaks.DnaSequencerBlockEntity;
import talrovik.compound_v.block.entity.tweaks.LabBenchBlockEntity;
import talrovik.compound_v.block.entity.tweaks.ResearchTerminalBlockEntity;
import talrovik.compound_v.block.entity.tweaks.SpecimenJarBlockEntity;
import talrovik.compound_v.block.entity.tweaks.StasisPodBlockEntity;
import talrovik.compound_v.block.entity.tweaks.VialRackBlockEntity;

public class BlockEntityReg {

    /**
     * Holds every entry below; it must be registered on the mod event bus, or none of these
     * suppliers ever gets a value.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "compound_v");

    /**
     * The suppression covers the null passed to build, which is the data-fixer type that these
     * entries leave unset.
     */
    @SuppressWarnings("DataFlowIssue")
    public static final Supplier<BlockEntityType<LabBenchBlockEntity>> LAB_BENCH =
            BLOCK_ENTITY_TYPES.register("lab_bench",
                    () -> BlockEntityType.Builder.of(LabBenchBlockEntity::new, new Block[]{BlockReg.LAB_BENCH.get()}).build(null));

    @SuppressWarnings("DataFlowIssue")
    public static final Supplier<BlockEntityType<ChemicalTankBlockEntity>> CHEMICAL_TANK =
            BLOCK_ENTITY_TYPES.register("chemical_tank",
                    () -> BlockEntityType.Builder.of(ChemicalTankBlockEntity::new, new Block[]{BlockReg.CHEMICAL_TANK.get()}).build(null));

    @SuppressWarnings("DataFlowIssue")
    public static final Supplier<BlockEntityType<DnaSequencerBlockEntity>> DNA_SEQUENCER =
            BLOCK_ENTITY_TYPES.register("dna_sequencer",
                    () -> BlockEntityType.Builder.of(DnaSequencerBlockEntity::new, new Block[]{BlockReg.DNA_SEQUENCER.get()}).build(null));

    @SuppressWarnings("DataFlowIssue")
    public static final Supplier<BlockEntityType<SpecimenJarBlockEntity>> SPECIMEN_JAR =
            BLOCK_ENTITY_TYPES.register("specimen_jar",
                    () -> BlockEntityType.Builder.of(SpecimenJarBlockEntity::new, new Block[]{BlockReg.SPECIMEN_JAR.get()}).build(null));

    @SuppressWarnings("DataFlowIssue")
    public static final Supplier<BlockEntityType<ResearchTerminalBlockEntity>> RESEARCH_TERMINAL =
            BLOCK_ENTITY_TYPES.register("research_terminal",
                    () -> BlockEntityType.Builder.of(ResearchTerminalBlockEntity::new, new Block[]{BlockReg.RESEARCH_TERMINAL.get()}).build(null));

    @SuppressWarnings("DataFlowIssue")
    public static final Supplier<BlockEntityType<StasisPodBlockEntity>> STASIS_POD =
            BLOCK_ENTITY_TYPES.register("stasis_pod",
                    () -> BlockEntityType.Builder.of(StasisPodBlockEntity::new, new Block[]{BlockReg.STASIS_POD.get()}).build(null));

    @SuppressWarnings("DataFlowIssue")
    public static final Supplier<BlockEntityType<VialRackBlockEntity>> VIAL_RACK =
            BLOCK_ENTITY_TYPES.register("vial_rack",
                    () -> BlockEntityType.Builder.of(VialRackBlockEntity::new, new Block[]{BlockReg.VIAL_RACK.get()}).build(null));
}
