package talrovik.compound_v.block.tweaks;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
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

/**
 * The five working lab machines' block, modelled on StasisPodBlock: a facing, an ACTIVE flag and a stage from
 * 0 to 3, which the block entity sets while it works. Using it opens the entity's menu; the server ticks the
 * entity, and breaking the block drops its items.
 */
public abstract class LabMachineBlock<E extends BlockEntity> extends HorizontalDirectionalBlock implements EntityBlock {
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");
    public static final IntegerProperty WORK_STAGE = IntegerProperty.create("work_stage", 0, 3);

    private final Supplier<BlockEntityType<E>> type;
    private final BlockEntityTicker<E> tick;
    private final Consumer<E> dropContents;

    protected LabMachineBlock(Properties properties, Supplier<BlockEntityType<E>> type, BlockEntityTicker<E> tick, Consumer<E> dropContents) {
        super(properties);
        this.type = type;
        this.tick = tick;
        this.dropContents = dropContents;
        registerDefaultState(defaultBlockState().setValue(ACTIVE, false).setValue(stage(), 0));
    }

    /** The stage property; the block state definition asks for it while the fields above are still unset. */
    protected IntegerProperty stage() {
        return WORK_STAGE;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, ACTIVE, stage());
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The front faces the player who places it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide) return InteractionResult.SUCCESS;
        // The position is the menu's extra data, read back by the machine's menu on the client.
        if (level.getBlockEntity(pos) instanceof MenuProvider machine) {
            player.openMenu(machine, pos);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The entity's own ACTIVE and stage updates keep the block, so only a real removal drops the items.
        BlockEntity machine = level.getBlockEntity(pos);
        if (!state.is(newState.getBlock()) && machine != null && machine.getType() == type.get()) {
            dropContents.accept((E) machine);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return type.get().create(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The type check guarantees the ticker's entity is this machine's.
        return level.isClientSide || type != this.type.get() ? null : (BlockEntityTicker<T>) tick;
    }
}
