/*
 * A drinkable item whose use takes 40 ticks with the drink pose and the witch-drink sound. When
 * the use starts on the server, it sends a packet so clients play the drink animation; when the
 * use finishes, the stack is spent unless the drinker is in creative mode.
 */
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

import talrovik.compound_v.keybinds.PacketHandler;
import talrovik.compound_v.util.S2CV1DrinkAnimationPacket;

/**
 * V1: drinkable. Its effect (raising Blood Control) is applied by BloodControlHandler when the
 * drink finishes; starting the drink plays the V1 drink animation on clients.
 */
public class V1Item extends Item {
    public V1Item(Item.Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack) {
        // At the normal 20 ticks per second, that is two seconds of holding use before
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
        player.startUsingItem(usedHand);
        // Players tracking the drinker, and the drinker, play the drink animation.
        if (!level.isClientSide()) {
            // Sends the entity id so each receiving client can find the drinker in its own level.
            PacketHandler.sendToTrackingAndSelf(new S2CV1DrinkAnimationPacket(player.getId()), player);
        }
        // Marks the interaction as handled without changing the stack; the stack only leaves the
        // hand in finishUsingItem.
        return InteractionResultHolder.consume(player.getItemInHand(usedHand));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        // Runs the vanilla finish logic first; its returned stack is discarded and replaced by the
        // choice below.
        super.finishUsingItem(stack, level, livingEntity);
        // Non-player entities fail the instanceof check and also end with an empty hand.
        return livingEntity instanceof Player player && player.getAbilities().instabuild ? stack : ItemStack.EMPTY;
    }
}
