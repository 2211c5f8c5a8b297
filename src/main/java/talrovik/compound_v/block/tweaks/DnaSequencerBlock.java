package talrovik.compound_v.block.tweaks;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.HorizontalDirectionalBlock;

import talrovik.compound_v.block.entity.tweaks.DnaSequencerBlockEntity;
import talrovik.compound_v.registry.BlockEntityReg;

/**
 * Block with a facing, an ACTIVE flag and a WORK_STAGE from 0 to 3, which DnaSequencerBlockEntity sets
 * while it works. Using it opens the sequencer's menu.
 */
public class DnaSequencerBlock extends LabMachineBlock<DnaSequencerBlockEntity> {
    public static final MapCodec<DnaSequencerBlock> CODEC = simpleCodec(DnaSequencerBlock::new);

    public DnaSequencerBlock(Properties properties) {
        super(properties, BlockEntityReg.DNA_SEQUENCER, DnaSequencerBlockEntity::tick, DnaSequencerBlockEntity::dropContents);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }
}
