/*
 * Registers a horizontally facing block that carries an active flag and a work stage from 0 to 3,
 * and backs each placed block with a StasisPodBlockEntity. A player's use on the server hands that
 * player to the block entity's tryStartTreatment, and a server-only ticker drives
 * StasisPodBlockEntity.tick each tick. On the client, animateTick reads WORK_STAGE from the block
 * state and spawns cyan dust whose height range grows with the stage, plus extra pink dust at
 * stage 3.
 */
package talrovik.compound_v.block.tweaks;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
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

import org.joml.Vector3f;

import talrovik.compound_v.block.entity.tweaks.StasisPodBlockEntity;
import talrovik.compound_v.registry.BlockEntityReg;

public class StasisPodBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final MapCodec<StasisPodBlock> CODEC = simpleCodec(StasisPodBlock::new);
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");
    /**
     * Stage 0 spawns no particles; higher stages raise the particle column in animateTick.
     */
    public static final IntegerProperty WORK_STAGE = IntegerProperty.create("work_stage", 0, 3);

    public StasisPodBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(ACTIVE, false).setValue(WORK_STAGE, 0));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING, ACTIVE and WORK_STAGE must all be registered here, or the setValue calls in the
        // constructor would fail for an unknown property.
        builder.add(FACING, ACTIVE, WORK_STAGE);
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client returns SUCCESS without touching the block entity.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        if (level.getBlockEntity(pos) instanceof StasisPodBlockEntity pod && player instanceof ServerPlayer serverPlayer) {
            pod.tryStartTreatment(serverPlayer);
        }
        // CONSUME is returned on the server even when the block entity or player type does not
        // match.
        return InteractionResult.CONSUME;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new StasisPodBlockEntity(pos, state);
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients and mismatched entity types get no ticker; the type check is what makes the cast
        // in the lambda hold.
        return level.isClientSide || type != BlockEntityReg.STASIS_POD.get() ? null
                : (tickerLevel, tickPos, tickState, blockEntity) -> StasisPodBlockEntity.tick(tickerLevel, tickPos, tickState, (StasisPodBlockEntity) blockEntity);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        int stage = state.getValue(WORK_STAGE);
        if (stage <= 0) return;

        // Offsets of up to ±0.21 around the block centre keep the particles inside the pod
        // horizontally.
        double x = pos.getX() + 0.5 + (random.nextDouble() - 0.5) * 0.42;
        // The height span widens with the stage: stage 1 spans 0.18 to 1.91 above the base, stage
        // 3 spans 0.18 to 2.27.
        double y = pos.getY() + 0.18 + random.nextDouble() * (1.55 + stage * 0.18);
        double z = pos.getZ() + 0.5 + (random.nextDouble() - 0.5) * 0.42;
        level.addParticle(new DustParticleOptions(new Vector3f(0.08f, 0.9f, 1.0f), 0.9f), x, y, z, 0.0, 0.018, 0.0);
        // At stage 3 a pink particle appears 0.18 above the cyan one on about half of the calls.
        if (stage >= 3 && random.nextBoolean()) {
            level.addParticle(new DustParticleOptions(new Vector3f(1.0f, 0.2f, 0.75f), 0.8f), x, y + 0.18, z, 0.0, 0.015, 0.0);
        }
    }
}
