package talrovik.compound_v.block.tweaks;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

import talrovik.compound_v.block.entity.tweaks.ResearchTerminalBlockEntity;
import talrovik.compound_v.registry.BlockEntityReg;

/**
 * Block with a facing, an ACTIVE flag and a WORK_STAGE from 0 to 3, which ResearchTerminalBlockEntity sets
 * while it works. Using it opens the terminal's menu.
 */
public class ResearchTerminalBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final MapCodec<ResearchTerminalBlock> CODEC = simpleCodec(ResearchTerminalBlock::new);
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");
    public static final IntegerProperty WORK_STAGE = IntegerProperty.create("work_stage", 0, 3);

    public ResearchTerminalBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(ACTIVE, false).setValue(WORK_STAGE, 0));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, ACTIVE, WORK_STAGE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The front faces the player who places it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide) return InteractionResult.SUCCESS;
        // The position is the menu's extra data, read back by ResearchTerminalMenu on the client.
        if (level.getBlockEntity(pos) instanceof ResearchTerminalBlockEntity terminal) {
            player.openMenu(terminal, pos);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The entity's own ACTIVE and WORK_STAGE updates keep the block, so only a real removal
        // drops the items.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof ResearchTerminalBlockEntity terminal) {
            terminal.dropContents();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ResearchTerminalBlockEntity(pos, state);
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide || type != BlockEntityReg.RESEARCH_TERMINAL.get() ? null
                : (tickerLevel, tickPos, tickState, blockEntity) -> ResearchTerminalBlockEntity.tick(tickerLevel, tickPos, tickState, (ResearchTerminalBlockEntity) blockEntity);
    }
}
