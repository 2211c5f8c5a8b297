package talrovik.compound_v.block.tweaks;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.HorizontalDirectionalBlock;

import talrovik.compound_v.block.entity.tweaks.SpecimenJarBlockEntity;
import talrovik.compound_v.registry.BlockEntityReg;

/**
 * Block with a facing, an ACTIVE flag and a WORK_STAGE from 0 to 3, which SpecimenJarBlockEntity sets
 * while it works and SpecimenJarRenderer draws. Using it opens the jar's menu.
 */
public class SpecimenJarBlock extends LabMachineBlock<SpecimenJarBlockEntity> {
    public static final MapCodec<SpecimenJarBlock> CODEC = simpleCodec(SpecimenJarBlock::new);

    public SpecimenJarBlock(Properties properties) {
        super(properties, BlockEntityReg.SPECIMEN_JAR, SpecimenJarBlockEntity::tick, SpecimenJarBlockEntity::dropContents);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }
}
