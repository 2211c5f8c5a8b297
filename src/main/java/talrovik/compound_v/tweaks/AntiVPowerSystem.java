/*
 * Strips a living entity's Compound V powers while an anti-V exposure effect runs, and keeps a
 * snapshot of them in the entity's persistent data so they can be given back later. expose first
 * snapshots the powers, then removes them and applies the exposure effect plus an infinite
 * destabilization effect that acts as a recovery marker. restorePowers reverses this: it re-adds
 * the snapshot and clears the data and both effects. Every public entry point that changes state
 * returns early on the client. prepareExposure only takes the snapshot. Powers are recognised by
 * effect class or by the compound_v registry namespace.
 */
package talrovik.compound_v.tweaks;

import java.util.ArrayList;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import talrovik.compound_v.Config;
import talrovik.compound_v.effect.CompoundVEffect;
import talrovik.compound_v.effect.ModEffects;
import talrovik.compound_v.effect.PoweredFlightHandler;
import talrovik.compound_v.effect.negative.BadCompoundVEffect;

public final class AntiVPowerSystem {
    /**
     * Persistent-data key for a list of compound tags, one per saved effect, each with Id,
     * Duration, Amplifier, Ambient, Visible and ShowIcon entries.
     */
    private static final String STORED_POWERS = "CompoundVTweaksStoredPowers";

    private AntiVPowerSystem() {}

    public static boolean isPowerLocked(LivingEntity entity) {
        return entity.hasEffect(ModEffects.ANTI_V_EXPOSURE);
    }

    public static boolean hasRecoveryMarker(LivingEntity entity) {
        return entity.hasEffect(ModEffects.V_DESTABILIZATION);
    }

    /**
     * savePowers must run before stripping, or the snapshot would be empty and nothing could be
     * restored.
     */
    public static void expose(LivingEntity entity, int exposureTicks) {
        if (entity.level().isClientSide()) return;
        savePowers(entity);
        // This reads the stored list, not the current effects, so a snapshot left by
        // prepareExposure or an earlier exposure also takes the full path. With nothing stored, a
        // request of 600 ticks becomes 200 and one of 100 stays 100, and there is no marker,
        // message or sound.
        if (!hasStoredPowers(entity)) {
            // Without powers to strip, only a short exposure is applied
            entity.addEffect(new MobEffectInstance(ModEffects.ANTI_V_EXPOSURE, Math.min(exposureTicks, 200), 0, false, false, true));
            return;
        }
        stripStoredPowers(entity);
        entity.addEffect(new MobEffectInstance(ModEffects.ANTI_V_EXPOSURE, exposureTicks, 0, false, false, true));
        // The infinite marker lasts until restorePowers removes it, so hasRecoveryMarker stays
        // true after the timed exposure effect ends.
        entity.addEffect(new MobEffectInstance(ModEffects.V_DESTABILIZATION, MobEffectInstance.INFINITE_DURATION, 0, false, false, true));
        if (entity instanceof ServerPlayer player) {
            PoweredFlightHandler.stop(player);
            Config.actionBarMessage(player, Component.translatable("message.compound_v.antiv.exposed"));
        }
        // A null player in playSound sends the sound to all nearby players, the exposed one
        // included.
        if (entity.level() instanceof ServerLevel level) {
            level.playSound(null, entity.blockPosition(), SoundEvents.BEACON_DEACTIVATE, SoundSource.PLAYERS, 0.75F, 1.45F);
        }
    }

    /**
     * getList yields an empty list when the key is missing or holds another type, so this is false
     * in both cases.
     */
    public static boolean hasStoredPowers(LivingEntity entity) {
        return !entity.getPersistentData().getList(STORED_POWERS, net.minecraft.nbt.Tag.TAG_COMPOUND).isEmpty();
    }

    /**
     * Because savePowers keeps an existing snapshot, a later expose strips the current powers but
     * restores these earlier recorded values.
     */
    public static void prepareExposure(LivingEntity entity) {
        if (!entity.level().isClientSide()) savePowers(entity);
    }

    public static void restorePowers(LivingEntity entity) {
        if (entity.level().isClientSide()) return;
        ListTag stored = entity.getPersistentData().getList(STORED_POWERS, net.minecraft.nbt.Tag.TAG_COMPOUND);
        // Current powers are stripped only when a snapshot exists, so powers gained during
        // exposure are replaced by the saved ones. Without a snapshot, current powers stay, but
        // both anti-V effects are still removed and the message is sent.
        if (!stored.isEmpty()) stripCurrentPowers(entity);
        for (int i = 0; i < stored.size(); i++) {
            CompoundTag tag = stored.getCompound(i);
            MobEffect effect = BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.parse(tag.getString("Id")));
            // Saved ids that no longer resolve to a registered effect are skipped.
            if (effect != null) {
                // The duration recorded at save time is used, so time spent exposed does not use
                // up the power.
                MobEffectInstance instance = new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect),
                        tag.getInt("Duration"), tag.getInt("Amplifier"), tag.getBoolean("Ambient"),
                        tag.getBoolean("Visible"), tag.getBoolean("ShowIcon"));
                entity.addEffect(instance);
            }
        }
        // Dropping the key lets the next savePowers take a fresh snapshot.
        entity.getPersistentData().remove(STORED_POWERS);
        entity.removeEffect(ModEffects.ANTI_V_EXPOSURE);
        entity.removeEffect(ModEffects.V_DESTABILIZATION);
        if (entity instanceof ServerPlayer player) Config.actionBarMessage(player, Component.translatable("message.compound_v.antiv.restored"));
    }

    private static void savePowers(LivingEntity entity) {
        // The first snapshot wins, so repeated exposures cannot replace it with the already
        // stripped state.
        if (hasStoredPowers(entity)) return;
        ListTag stored = new ListTag();
        for (MobEffectInstance instance : entity.getActiveEffects()) {
            MobEffect effect = instance.getEffect().value();
            if (!isCompoundVPower(effect)) continue;
            ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(effect);
            if (id == null) continue;
            CompoundTag tag = new CompoundTag();
            tag.putString("Id", id.toString());
            tag.putInt("Duration", instance.getDuration());
            tag.putInt("Amplifier", instance.getAmplifier());
            tag.putBoolean("Ambient", instance.isAmbient());
            tag.putBoolean("Visible", instance.isVisible());
            tag.putBoolean("ShowIcon", instance.showIcon());
            stored.add(tag);
        }
        // An empty list is never written, so hasStoredPowers stays false for an entity that had no
        // powers.
        if (!stored.isEmpty()) entity.getPersistentData().put(STORED_POWERS, stored);
    }

    private static void stripStoredPowers(LivingEntity entity) {
        stripCurrentPowers(entity);
    }

    private static void stripCurrentPowers(LivingEntity entity) {
        // Effects are collected first and removed afterwards, because removing them while
        // iterating the active effects would modify that collection mid-iteration.
        ArrayList<MobEffect> effects = new ArrayList<>();
        for (MobEffectInstance instance : entity.getActiveEffects()) {
            MobEffect effect = instance.getEffect().value();
            if (isCompoundVPower(effect)) effects.add(effect);
        }
        for (MobEffect effect : effects) entity.removeEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect));
    }

    private static boolean isCompoundVPower(MobEffect effect) {
        // The anti-V exposure itself is no power, so a second exposure does not save it as one.
        if (effect == ModEffects.ANTI_V_EXPOSURE.get()) return false;
        // The class check comes first, and the namespace check then catches compound_v effects of
        // other classes.
        if (effect instanceof CompoundVEffect || effect instanceof BadCompoundVEffect) return true;
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(effect);
        return id != null && "compound_v".equals(id.getNamespace());
    }
}
