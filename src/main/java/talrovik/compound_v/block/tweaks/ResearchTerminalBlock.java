package talrovik.compound_v.block.tweaks;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.HorizontalDirectionalBlock;

import talrovik.compound_v.block.entity.tweaks.ResearchTerminalBlockEntity;
import talrovik.compound_v.registry.BlockEntityReg;

/**
 * Block with a facing, an ACTIVE flag and a WORK_STAGE from 0 to 3, which ResearchTerminalBlockEntity sets
 * while it works. Using it opens the terminal's menu.
 */
public class ResearchTerminalBlock extends LabMachineBlock<ResearchTerminalBlockEntity> {
    public static final MapCodec<ResearchTerminalBlock> CODEC = simpleCodec(ResearchTerminalBlock::new);

    public ResearchTerminalBlock(Properties properties) {
        super(properties, BlockEntityReg.RESEARCH_TERMINAL, ResearchTerminalBlockEntity::tick, ResearchTerminalBlockEntity::dropContents);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }
}
