/*
 * Research data item whose static factories write a category id, a quality id and a subject name
 * into the stack's custom data tag; the unstable factory also stores a bias and fixes the category
 * to undefined and the quality to unstable. hasResearch checks the item type and that DnaData can
 * resolve category and quality. The tooltip reads the same fields back and falls back to a single
 * blank line when any of category, quality or subject is missing.
 */
package talrovik.compound_v.item.tweaks;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;

import talrovik.compound_v.registry.ItemReg;
import talrovik.compound_v.tweaks.DnaData;
import talrovik.compound_v.tweaks.DnaPowerTooltip;
import talrovik.compound_v.tweaks.DnaResearchCategory;
import talrovik.compound_v.tweaks.ResearchQuality;

public class ResearchDataItem extends Item {
    public ResearchDataItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * True only for this registered item when both category and quality resolve to non-null;
     * unlike the tooltip, it does not look at the subject.
     */
    public static boolean hasResearch(ItemStack stack) {
        return stack.is(ItemReg.RESEARCH_DATA.get()) && DnaData.category(stack) != null && DnaData.quality(stack) != null;
    }

    public static ItemStack create(DnaResearchCategory category, ResearchQuality quality, String ownerName) {
        ItemStack stack = new ItemStack(ItemReg.RESEARCH_DATA.get());
        // CategoryId and QualityId are the same keys TargetedVItem.create writes, so both items
        // keep category and quality in the same layout.
        CompoundTag tag = new CompoundTag();
        tag.putString("CategoryId", category.id());
        tag.putString("QualityId", quality.id());
        tag.putString("Subject", ownerName);
        // The stack is new, so this tag is its only custom data; the tag stores ids, not the enum
        // values themselves.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    /**
     * A {@link ResearchQuality#UNSTABLE} research shard whose category is
     * {@link DnaResearchCategory#UNDEFINED}, carrying the given {@code bias}.
     */
    public static ItemStack createUnstable(String ownerName, int bias) {
        ItemStack stack = new ItemStack(ItemReg.RESEARCH_DATA.get());
        CompoundTag tag = new CompoundTag();
        tag.putString("CategoryId", DnaResearchCategory.UNDEFINED.id());
        tag.putString("QualityId", ResearchQuality.UNSTABLE.id());
        tag.putString("Subject", ownerName);
        // Only unstable shards write Bias; the regular factory leaves it out of the tag.
        tag.putInt("Bias", bias);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        DnaResearchCategory category = DnaData.category(stack);
        ResearchQuality quality = DnaData.quality(stack);
        String subject = DnaData.subject(stack);
        // An empty subject also counts as blank, so a stack with a valid category and quality but
        // no subject shows only the blank line.
        if (category == null || quality == null || subject.isEmpty()) {
            tooltipComponents.add(Component.translatable("tooltip.compound_v.research_data.blank").withStyle(ChatFormatting.GRAY));
            return;
        }

        tooltipComponents.add(Component.translatable("tooltip.compound_v.research_data.category", category.displayName()).withStyle(ChatFormatting.GREEN));
        tooltipComponents.add(Component.translatable("tooltip.compound_v.research_data.quality", quality.displayName()).withStyle(ChatFormatting.YELLOW));
        // Bias is read for every filled stack, including ones from create(), which writes no Bias
        // key.
        tooltipComponents.add(Component.translatable("tooltip.compound_v.research_data.bias", DnaData.bias(stack)).withStyle(ChatFormatting.AQUA));
        tooltipComponents.add(Component.translatable("tooltip.compound_v.research_data.subject", subject).withStyle(ChatFormatting.GRAY));
        tooltipComponents.add(Component.translatable("tooltip.compound_v.research_data.pool").withStyle(ChatFormatting.DARK_GRAY));
        // The preview size passed here is 4, while TargetedVItem passes 5.
        tooltipComponents.addAll(DnaPowerTooltip.categoryPreview(category, 4));
    }
}
