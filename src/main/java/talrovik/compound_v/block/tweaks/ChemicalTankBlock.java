package talrovik.compound_v.block.tweaks;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

import talrovik.compound_v.block.entity.tweaks.ChemicalTankBlockEntity;
import talrovik.compound_v.registry.BlockEntityReg;

/**
 * Block with a facing, an ACTIVE flag and a REACTION_STAGE from 0 to 3, which ChemicalTankBlockEntity sets
 * while it works. Using it opens the tank's menu.
 */
public class ChemicalTankBlock extends LabMachineBlock<ChemicalTankBlockEntity> {
    public static final MapCodec<ChemicalTankBlock> CODEC = simpleCodec(ChemicalTankBlock::new);
    public static final IntegerProperty REACTION_STAGE = IntegerProperty.create("reaction_stage", 0, 3);

    public ChemicalTankBlock(Properties properties) {
        super(properties, BlockEntityReg.CHEMICAL_TANK, ChemicalTankBlockEntity::tick, ChemicalTankBlockEntity::dropContents);
    }

    @Override
    protected IntegerProperty stage() {
        return REACTION_STAGE;
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }
}
