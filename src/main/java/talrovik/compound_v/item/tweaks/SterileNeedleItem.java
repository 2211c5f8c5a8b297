/*
 * Needle that draws a blood sample either from its user, when used in the air, or from a clicked
 * living entity. Both paths call collectSample only on the server; on the client they return
 * success without side effects. Outside creative, a draw is refused when a player subject is at 4
 * health or less; otherwise it deals 2 generic damage to the subject and costs the needle 1
 * durability. The sample goes into the collector's inventory or is dropped, then a 40-tick
 * cooldown and an action-bar message follow.
 */
package talrovik.compound_v.item.tweaks;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import talrovik.compound_v.Config;
import talrovik.compound_v.tweaks.DnaData;

public class SterileNeedleItem extends Item {
    public SterileNeedleItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack needle = player.getItemInHand(usedHand);
        if (level.isClientSide) {
            return InteractionResultHolder.success(needle);
        }
        if (player instanceof ServerPlayer collector) {
            // Self-sampling passes the collector as both drawer and subject, so the player drawing
            // from themself takes the damage.
            return collectSample(collector, collector, usedHand, needle) ? InteractionResultHolder.consume(needle) : InteractionResultHolder.fail(needle);
        }
        return InteractionResultHolder.pass(needle);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack needle, Player player, LivingEntity target, InteractionHand usedHand) {
        if (player.level().isClientSide) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer collector) {
            return collectSample(collector, target, usedHand, needle) ? InteractionResult.CONSUME : InteractionResult.FAIL;
        }
        return InteractionResult.PASS;
    }

    private boolean collectSample(ServerPlayer collector, LivingEntity subject, InteractionHand usedHand, ItemStack needle) {
        // Creative bypasses the healthy-threshold gate and never loses the needle or HP.
        if (!collector.isCreative() && subject instanceof Player subjectPlayer && subjectPlayer.getHealth() <= 4.0F) {
            // Only player subjects are checked for health; a mob is drawn and takes the 2 damage
            // whatever its health.
            Config.actionBarMessage(collector, Component.translatable("message.compound_v.dna.too_weak"));
            return false;
        }

        // The draw hurts the subject and costs the needle durability.
        if (!collector.isCreative()) {
            subject.hurt(subject.level().damageSources().generic(), 2.0F);
            // Durability is charged to the slot that matches the hand used, so a needle held in
            // the off hand wears there.
            needle.hurtAndBreak(1, collector, usedHand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
        }

        ItemStack sample = DnaData.createBloodSample(collector, subject);
        // Inventory.add returns false when the sample does not fit, and the sample is then dropped
        // at the collector rather than lost.
        if (!collector.getInventory().add(sample)) {
            collector.drop(sample, false);
        }

        // The cooldown is set on the item for 40 ticks, about two seconds, and is applied in
        // creative as well.
        collector.getCooldowns().addCooldown(this, 40);
        Config.actionBarMessage(collector, Component.translatable("message.compound_v.dna.sample_taken_from", subject.getDisplayName()));
        return true;
    }
}
