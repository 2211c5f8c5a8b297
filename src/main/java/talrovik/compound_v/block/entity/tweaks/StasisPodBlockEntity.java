/*
 * Runs a server-side pod that treats a player who is V-destabilized and has stored powers.
 * tryStartTreatment admits the player, spends one stabilized slurry unless they are in creative
 * mode, and records their UUID. Each tick, tick looks the patient up and cancels if they are gone,
 * dead or no longer destabilized. Otherwise it pins them in place, adds confusion, sound and
 * flames, and raises progress, and at 1500 ticks it restores powers through AntiVPowerSystem.
 * patientId alone marks the pod as occupied: tick, isActive and tryStartTreatment all rely on it.
 * Finishing and cancelling both clear it along with progress and the block state.
 */
package talrovik.compound_v.block.entity.tweaks;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import talrovik.compound_v.Config;
import talrovik.compound_v.block.tweaks.StasisPodBlock;
import talrovik.compound_v.effect.ModEffects;
import talrovik.compound_v.registry.BlockEntityReg;
import talrovik.compound_v.registry.ItemReg;
import talrovik.compound_v.tweaks.AntiVPowerSystem;

public class StasisPodBlockEntity extends BlockEntity {
    private static final int MAX_PROGRESS = 1500;

    /**
     * This is saved to NBT, so a treatment in progress carries on after a reload.
     */
    private UUID patientId;
    private int progress;

    public StasisPodBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityReg.STASIS_POD.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, StasisPodBlockEntity pod) {
        if (!(level instanceof ServerLevel serverLevel) || pod.patientId == null) return;
        ServerPlayer patient = serverLevel.getServer().getPlayerList().getPlayer(pod.patientId);
        // Cancelling restores nothing and does not refund the slurry that was spent.
        if (patient == null || !patient.isAlive() || !patient.hasEffect(ModEffects.V_DESTABILIZATION)) {
            pod.cancelTreatment(state);
            return;
        }
        // The patient is repositioned every tick so they cannot walk out during treatment.
        pod.holdPatient(patient, state);
        pod.progress++;
        if (pod.progress % 20 == 0) {
            // This is a 45-tick confusion effect renewed every 20 ticks, so it stays on without a
            // break. The three false flags make it non-ambient and hide its particles and icon.
            patient.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 45, 1, false, false, false));
            serverLevel.playSound(null, pos, SoundEvents.BEACON_POWER_SELECT,
                    SoundSource.BLOCKS, 0.35F, 1.6F);
        }
        if (pod.progress % 8 == 0) {
            Vec3 effectCenter = Vec3.atBottomCenterOf(pos);
            // Every 8 ticks, 4 flame particles appear near the top of the block, spread 0.22
            // horizontally and 0.45 vertically.
            serverLevel.sendParticles(ParticleTypes.FLAME, effectCenter.x, pos.getY() + 0.95,
                    effectCenter.z, 4, 0.22, 0.45, 0.22, 0.02);
        }
        // Progress 0–499 gives stage 1, 500–999 gives stage 2 and 1000–1499 gives stage 3; the cap
        // holds the value at 3.
        int stage = Math.min(3, 1 + pod.progress * 3 / MAX_PROGRESS);
        if (!state.getValue(StasisPodBlock.ACTIVE) || state.getValue(StasisPodBlock.WORK_STAGE) != stage) {
            serverLevel.setBlock(pos, state.setValue(StasisPodBlock.ACTIVE, true)
                    .setValue(StasisPodBlock.WORK_STAGE, stage), 3);
        }
        if (pod.progress >= MAX_PROGRESS) {
            // Powers are restored before finishTreatment clears patientId, while the patient
            // reference is still valid.
            AntiVPowerSystem.restorePowers(patient);
            pod.finishTreatment(state);
        }
        pod.setChanged();
    }

    public void tryStartTreatment(ServerPlayer player) {
        // The checks run in order: busy, then exposure, then fuel. Slurry is only spent once the
        // first two checks pass.
        if (patientId != null) {
            Config.actionBarMessage(player, Component.translatable("message.compound_v.stasis.busy"));
            return;
        }
        if (!player.hasEffect(ModEffects.V_DESTABILIZATION) || !AntiVPowerSystem.hasStoredPowers(player)) {
            Config.actionBarMessage(player, Component.translatable("message.compound_v.stasis.no_exposure"));
            return;
        }
        if (!consumeFuel(player)) {
            Config.actionBarMessage(player, Component.translatable("message.compound_v.stasis.needs_fuel"));
            return;
        }
        patientId = player.getUUID();
        progress = 0;
        holdPatient(player, getBlockState());
        if (level instanceof ServerLevel serverLevel) {
            // The block shows stage 1 at once instead of waiting for the next tick.
            serverLevel.setBlock(worldPosition, getBlockState().setValue(StasisPodBlock.ACTIVE, true)
                    .setValue(StasisPodBlock.WORK_STAGE, 1), 3);
            serverLevel.playSound(null, worldPosition, SoundEvents.BEACON_ACTIVATE,
                    SoundSource.BLOCKS, 0.8F, 1.55F);
        }
        Config.actionBarMessage(player, Component.translatable("message.compound_v.stasis.started"));
        setChanged();
    }

    public int progress() {
        return progress;
    }

    public int maxProgress() {
        return MAX_PROGRESS;
    }

    public boolean isActive() {
        return patientId != null;
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        progress = tag.getInt("Progress");
        // An absent Patient key clears any previous patient, so loading an idle pod leaves it
        // empty.
        if (tag.hasUUID("Patient")) {
            patientId = tag.getUUID("Patient");
        } else {
            patientId = null;
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putInt("Progress", progress);
        if (patientId != null) tag.putUUID("Patient", patientId);
        super.saveAdditional(tag, registries);
    }

    // Keeps the patient pinned just inside the pod, slightly toward its facing side.
    private void holdPatient(ServerPlayer player, BlockState state) {
        // Faces north if the state has no FACING property.
        Direction facing = state.hasProperty(StasisPodBlock.FACING)
                ? state.getValue(StasisPodBlock.FACING)
                : Direction.NORTH;
        // The seat is the bottom centre of the block moved 0.08 toward the facing side. For
        // example, facing east the normal (1,0,0) gives x = centre + 0.08, and the player stands
        // 0.05 above the block base.
        Vec3 seat = Vec3.atBottomCenterOf(worldPosition).add(Vec3.atLowerCornerOf(facing.getNormal()).scale(0.08));
        player.teleportTo(seat.x, worldPosition.getY() + 0.05, seat.z);
        player.setDeltaMovement(Vec3.ZERO);
        // Resetting fall distance on every pin stops fall damage from building up while the
        // patient is held in place.
        player.fallDistance = 0;
    }

    private boolean consumeFuel(ServerPlayer player) {
        // Creative players are admitted without fuel.
        if (player.getAbilities().instabuild) return true;
        // Scans the whole player inventory and takes one item from the first stabilized slurry
        // stack it finds.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(ItemReg.STABILIZED_SLURRY.get())) {
                stack.shrink(1);
                return true;
            }
        }
        return false;
    }

    private void finishTreatment(BlockState state) {
        patientId = null;
        progress = 0;
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.setBlock(worldPosition, state.setValue(StasisPodBlock.ACTIVE, false)
                    .setValue(StasisPodBlock.WORK_STAGE, 0), 3);
            serverLevel.playSound(null, worldPosition, SoundEvents.BEACON_DEACTIVATE,
                    SoundSource.BLOCKS, 0.9F, 1.45F);
        }
        setChanged();
    }

    private void cancelTreatment(BlockState state) {
        // Does the same as finishTreatment but plays no deactivation sound.
        patientId = null;
        progress = 0;
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.setBlock(worldPosition, state.setValue(StasisPodBlock.ACTIVE, false)
                    .setValue(StasisPodBlock.WORK_STAGE, 0), 3);
        }
        setChanged();
    }
}
