package talrovik.compound_v.block.tweaks;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.HorizontalDirectionalBlock;

import talrovik.compound_v.block.entity.tweaks.LabBenchBlockEntity;
import talrovik.compound_v.registry.BlockEntityReg;

/**
 * Block with a facing, an ACTIVE flag and a WORK_STAGE from 0 to 3, which LabBenchBlockEntity sets
 * while it works and LabBenchRenderer draws. Using it opens the bench's menu.
 */
public class LabBenchBlock extends LabMachineBlock<LabBenchBlockEntity> {
    public static final MapCodec<LabBenchBlock> CODEC = simpleCodec(LabBenchBlock::new);

    public LabBenchBlock(Properties properties) {
        super(properties, BlockEntityReg.LAB_BENCH, LabBenchBlockEntity::tick, LabBenchBlockEntity::dropContents);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }
}
