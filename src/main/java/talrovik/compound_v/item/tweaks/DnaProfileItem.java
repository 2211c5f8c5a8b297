/*
 * Builds the DNA profile tooltip from values DnaData reads off the stack. In a fixed order it
 * shows the owner, a V-positive or baseline status line, a compatibility value, and the marker
 * list or a placeholder when there are no markers.
 */
package talrovik.compound_v.item.tweaks;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import talrovik.compound_v.tweaks.DnaData;

public class DnaProfileItem extends Item {
    public DnaProfileItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.add(Component.translatable("tooltip.compound_v.dna_profile.owner", DnaData.ownerName(stack)).withStyle(ChatFormatting.GRAY));
        if (DnaData.isVPositive(stack)) {
            tooltipComponents.add(Component.translatable("tooltip.compound_v.dna_profile.v_positive").withStyle(ChatFormatting.AQUA));
        } else {
            tooltipComponents.add(Component.translatable("tooltip.compound_v.dna_profile.baseline").withStyle(ChatFormatting.WHITE));
        }
        tooltipComponents.add(Component.translatable("tooltip.compound_v.dna_profile.compatibility", DnaData.compatibility(stack)).withStyle(ChatFormatting.LIGHT_PURPLE));
        // The marker list decides between a single placeholder line and one joined line; it never
        // produces one line per marker.
        List<String> markers = DnaData.markers(stack);
        if (markers.isEmpty()) {
            tooltipComponents.add(Component.translatable("tooltip.compound_v.dna_profile.no_markers").withStyle(ChatFormatting.DARK_GRAY));
        } else {
            // Markers share one gold line, so ["a", "b"] is shown as "a, b".
            tooltipComponents.add(Component.translatable("tooltip.compound_v.dna_profile.markers", String.join(", ", markers)).withStyle(ChatFormatting.GOLD));
        }
    }
}
