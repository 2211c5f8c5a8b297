package talrovik.compound_v.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import talrovik.compound_v.tweaks.AntiVPowerSystem;

/**
 * Anti-V: drinking it (or being hit by a chest blast that strips powers) exposes the entity to
 * anti-V, which takes its Compound V powers away and stores them until a Stasis Pod restores them.
 */
public class AntiVItem extends Item {
    /**
     * 6000 ticks is 5 minutes of exposure.
     */
    public static final int EXPOSURE_TICKS = 6000;

    public AntiVItem(Item.Properties properties) {
        super(properties);
    }

    public static void stripCompoundVEffects(LivingEntity entity) {
        AntiVPowerSystem.expose(entity, EXPOSURE_TICKS);
    }

    @Override
    public int getUseDuration(ItemStack stack) {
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
        player.startUsingItem(usedHand);
        return InteractionResultHolder.consume(player.getItemInHand(usedHand));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        super.finishUsingItem(stack, level, livingEntity);
        // expose does nothing on the client.
        stripCompoundVEffects(livingEntity);
        // Creative (instabuild) players keep the stack; everyone else gets an empty hand.
        return livingEntity instanceof Player player && player.getAbilities().instabuild ? stack : ItemStack.EMPTY;
    }
}
