/*
 * Drinkable injector that stores a research category and quality in custom data. When a drink
 * finishes on the server, it rolls one power effect and applies it with infinite duration at
 * amplifier 0, unless the drinker already has a Compound V effect or one of two specific effects.
 * rollEffect keeps the stored category's pool when a percent roll falls below the quality's target
 * chance and otherwise draws from another category that has effects. The stack is used up except
 * for players with instant build.
 */
package talrovik.compound_v.item.tweaks;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import talrovik.compound_v.Config;
import talrovik.compound_v.effect.CompoundVEffect;
import talrovik.compound_v.registry.EffectReg;
import talrovik.compound_v.registry.ItemReg;
import talrovik.compound_v.tweaks.DnaData;
import talrovik.compound_v.tweaks.DnaPowerTooltip;
import talrovik.compound_v.tweaks.DnaResearchCategory;
import talrovik.compound_v.tweaks.ResearchQuality;

/**
 * The Targeted V tweak's drinkable injector. Drinking it rolls one Compound V power based on the stored
 * {@link DnaResearchCategory} and {@link ResearchQuality}:
 *
 * <ul>
 *   <li>If the stored category has no powers, a power is rolled from a random (non-undefined) category that has
 *       powers.</li>
 *   <li>Otherwise, with the quality's {@code targetChance()} odds it rolls a power from the stored category; the
 *       remaining odds it rolls from a random (non-undefined) category that has powers.</li>
 * </ul>
 *
 * The rolled effect is applied with duration
 * {@link net.minecraft.world.effect.MobEffectInstance#INFINITE_DURATION}. Nothing is applied if the drinker already
 * carries a Compound V effect.
 */
public class TargetedVItem extends Item {
    public static final String CATEGORY = "TargetCategory";
    public static final String QUALITY = "TargetQuality";

    public TargetedVItem(Item.Properties properties) {
        super(properties);
    }

    public static ItemStack create(DnaResearchCategory category, ResearchQuality quality) {
        ItemStack stack = new ItemStack(ItemReg.TARGETED_V.get());
        CompoundTag tag = new CompoundTag();
        // Uses the same CategoryId and QualityId keys as ResearchDataItem.create; no subject or
        // bias is written.
        tag.putString("CategoryId", category.id());
        tag.putString("QualityId", quality.id());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    @Override
    public int getUseDuration(ItemStack stack) {
        // Drinking takes 40 ticks, two seconds at the normal 20 ticks per second, before
        // finishUsingItem runs.
        return 40;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public SoundEvent getDrinkingSound() {
        return SoundEvents.WITCH_DRINK;
    }

    @Override
    public SoundEvent getEatingSound() {
        return SoundEvents.WITCH_DRINK;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        // This only starts the drink; the effect is applied later, once the full use duration
        // completes.
        player.startUsingItem(usedHand);
        return InteractionResultHolder.consume(player.getItemInHand(usedHand));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        // The parent call runs first and its returned stack is discarded; the stack handed back is
        // chosen on the last line.
        super.finishUsingItem(stack, level, livingEntity);
        // The roll and message happen only on the server and only for drinkers without an existing
        // power; the stack is consumed either way.
        if (!level.isClientSide() && !hasCompVAlready(livingEntity)) {
            DnaResearchCategory category = DnaData.category(stack);
            ResearchQuality quality = DnaData.quality(stack);
            MobEffect effect = rollEffect(level, category, quality);
            // Amplifier 0 and infinite duration, and the three false flags make the effect
            // non-ambient with no particles and no icon.
            livingEntity.addEffect(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect), MobEffectInstance.INFINITE_DURATION, 0, false, false, false));
            if (livingEntity instanceof Player player) {
                // The message names the stored category even when the roll fell through to a
                // different one.
                Config.actionBarMessage(player, Component.translatable("message.compound_v.targeted_v.applied", category.displayName()));
            }
        }
        // Players with instant build keep the stack; every other drinker, including non-player
        // entities, gets an empty stack back.
        return livingEntity instanceof Player player && player.getAbilities().instabuild ? stack : ItemStack.EMPTY;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        DnaResearchCategory category = DnaData.category(stack);
        ResearchQuality quality = DnaData.quality(stack);
        tooltipComponents.add(Component.translatable("tooltip.compound_v.targeted_v.category", category.displayName()).withStyle(ChatFormatting.AQUA));
        tooltipComponents.add(Component.translatable("tooltip.compound_v.targeted_v.quality", quality.displayName()).withStyle(ChatFormatting.LIGHT_PURPLE));
        // The bias line shows targetChance, which rollEffect treats as a percent: a value of 70
        // keeps the stored category in 70 of 100 rolls.
        tooltipComponents.add(Component.translatable("tooltip.compound_v.targeted_v.bias", quality.targetChance()).withStyle(ChatFormatting.GOLD));
        tooltipComponents.add(Component.translatable("tooltip.compound_v.targeted_v.pool").withStyle(ChatFormatting.GRAY));
        tooltipComponents.addAll(DnaPowerTooltip.categoryPreview(category, 5));
    }

    private static MobEffect rollEffect(Level level, DnaResearchCategory category, ResearchQuality quality) {
        // Use the stored category when it has effects and the roll lands on the target; otherwise pick a random
        // non-undefined category that actually has effects.
        List<Supplier<MobEffect>> pool = category.effects();
        // nextInt(100) gives 0..99, so with targetChance 70, rolls 0..69 keep the stored pool and
        // 70..99 fall back. Because of short-circuiting, an empty stored pool falls back without
        // drawing a roll.
        if (pool.isEmpty() || level.getRandom().nextInt(100) >= quality.targetChance()) {
            DnaResearchCategory picked;
            // Picks uniformly from all categories and retries on undefined or empty ones, so each
            // eligible category is equally likely and the loop ends only on a category with
            // effects.
            do {
                picked = DnaResearchCategory.values()[level.getRandom().nextInt(DnaResearchCategory.values().length)];
            } while (picked == DnaResearchCategory.UNDEFINED || picked.effects().isEmpty());
            pool = picked.effects();
        }
        return randomFrom(level, pool);
    }

    private static MobEffect randomFrom(Level level, List<Supplier<MobEffect>> effects) {
        // An empty list yields the basic laser eyes effect; rollEffect's checks always hand this
        // method a non-empty pool.
        if (effects.isEmpty()) {
            return EffectReg.LASER_EYES_BASIC.get();
        }
        // Only the chosen entry's Supplier is resolved.
        return effects.get(level.getRandom().nextInt(effects.size())).get();
    }

    private static boolean hasCompVAlready(LivingEntity entity) {
        // Any active effect whose value is a CompoundVEffect blocks a new dose.
        for (MobEffectInstance effect : entity.getActiveEffects()) {
            if (effect.getEffect().value() instanceof CompoundVEffect) {
                return true;
            }
        }
        // Two registered effects are also checked by holder, so they block a dose even when they
        // are not CompoundVEffect instances.
        return entity.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(EffectReg.LASER_EYES_ADVANCED.get()))
                || entity.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(EffectReg.CREATIVE_FLIGHT.get()));
    }
}
