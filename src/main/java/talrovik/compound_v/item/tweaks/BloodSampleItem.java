/*
 * Builds the blood sample tooltip from data DnaData reads off the stack. It adds a gray owner
 * line, then either an aqua V-positive line or a white baseline line, and ends with a dark gray
 * sequence line.
 */
package talrovik.compound_v.item.tweaks;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import talrovik.compound_v.tweaks.DnaData;

public class BloodSampleItem extends Item {
    public BloodSampleItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // The owner name is filled into the translated text as an argument, so the language file
        // decides where it appears.
        tooltipComponents.add(Component.translatable("tooltip.compound_v.blood_sample.owner", DnaData.ownerName(stack)).withStyle(ChatFormatting.GRAY));
        // Exactly one of the two status lines is added, chosen by the stored flag.
        if (DnaData.isVPositive(stack)) {
            tooltipComponents.add(Component.translatable("tooltip.compound_v.blood_sample.v_positive").withStyle(ChatFormatting.AQUA));
        } else {
            tooltipComponents.add(Component.translatable("tooltip.compound_v.blood_sample.baseline").withStyle(ChatFormatting.WHITE));
        }
        tooltipComponents.add(Component.translatable("tooltip.compound_v.blood_sample.sequence").withStyle(ChatFormatting.DARK_GRAY));
    }
}
