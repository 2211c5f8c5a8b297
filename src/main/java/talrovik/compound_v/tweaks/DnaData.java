/*
 * Writes and reads the custom data on three items that form a chain: a blood sample taken from a
 * subject, a DNA profile copied from that sample, and research data derived from the profile. Each
 * reader goes through getTag, which copies the stack's CUSTOM_DATA tag. When the data is absent,
 * the reader returns a default: "Unknown", false, 0, an empty list, AERIAL or CRUDE.
 */
package talrovik.compound_v.tweaks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import talrovik.compound_v.effect.CompoundVEffect;
import talrovik.compound_v.registry.ItemReg;

public class DnaData {
    private static final String OWNER_UUID = "OwnerUUID";
    private static final String OWNER_NAME = "OwnerName";
    private static final String V_POSITIVE = "VPositive";
    private static final String COMPATIBILITY = "Compatibility";
    private static final String MARKERS = "Markers";
    private static final String CATEGORY_ID = "CategoryId";
    private static final String QUALITY_ID = "QualityId";
    private static final String SUBJECT = "Subject";
    private static final String PROFILE_COMPLETE = "ProfileComplete";

    public static ItemStack createBloodSample(LivingEntity collector, LivingEntity subject) {
        ItemStack stack = new ItemStack(ItemReg.BLOOD_SAMPLE.get());
        CompoundTag tag = new CompoundTag();
        tag.putString(OWNER_UUID, subject.getUUID().toString());
        tag.putString(OWNER_NAME, subject.getDisplayName().getString());
        boolean isVPositive = false;
        for (MobEffectInstance effect : subject.getActiveEffects()) {
            // Only effects whose class is CompoundVEffect or a subclass make the sample
            // V-positive.
            if (effect.getEffect().value() instanceof CompoundVEffect) {
                isVPositive = true;
                break;
            }
        }
        tag.putBoolean(V_POSITIVE, isVPositive);
        // nextInt(81) yields 0 to 80, so compatibility lies between 20 and 100 inclusive.
        int compatibility = 20 + collector.getRandom().nextInt(81);
        tag.putInt(COMPATIBILITY, compatibility);
        ListTag markers = new ListTag();
        // Half of the V-positive samples get exactly one marker, drawn from all eight categories,
        // UNDEFINED included. The stored value is the marker text, such as "Aerial".
        if (isVPositive && collector.getRandom().nextFloat() < 0.50f) {
            DnaResearchCategory[] categories = DnaResearchCategory.values();
            DnaResearchCategory marker = categories[collector.getRandom().nextInt(categories.length)];
            markers.add(StringTag.valueOf(marker.marker()));
        }
        // An empty list is still written, so every sample carries a Markers list.
        tag.put(MARKERS, markers);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    public static ItemStack createProfile(ItemStack bloodSample) {
        ItemStack stack = new ItemStack(ItemReg.DNA_PROFILE.get());
        CompoundTag tag = getTag(bloodSample);
        // A sample without custom data yields a bare profile item, for which isProfileComplete is
        // false.
        if (tag != null) {
            // The copy carries over owner, V status, compatibility and markers, and then adds the
            // completion flag.
            CompoundTag profile = tag.copy();
            profile.putBoolean(PROFILE_COMPLETE, true);
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(profile));
        }
        return stack;
    }

    public static ItemStack createResearchData(ItemStack dnaProfile, String categoryId, String qualityId) {
        ItemStack stack = new ItemStack(ItemReg.RESEARCH_DATA.get());
        CompoundTag tag = getTag(dnaProfile);
        if (tag != null) {
            // A fresh tag is used, so compatibility, markers and the V flag are not carried into
            // research data. Subject repeats the owner name.
            CompoundTag data = new CompoundTag();
            data.putString(OWNER_UUID, tag.getString(OWNER_UUID));
            data.putString(OWNER_NAME, tag.getString(OWNER_NAME));
            data.putString(CATEGORY_ID, categoryId);
            data.putString(QUALITY_ID, qualityId);
            data.putString(SUBJECT, tag.getString(OWNER_NAME));
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        }
        return stack;
    }

    public static String ownerName(ItemStack stack) {
        CompoundTag tag = getTag(stack);
        return tag != null ? tag.getString(OWNER_NAME) : "Unknown";
    }

    public static boolean isVPositive(ItemStack stack) {
        CompoundTag tag = getTag(stack);
        return tag != null && tag.getBoolean(V_POSITIVE);
    }

    public static int compatibility(ItemStack stack) {
        CompoundTag tag = getTag(stack);
        return tag != null ? tag.getInt(COMPATIBILITY) : 0;
    }

    public static List<String> markers(ItemStack stack) {
        List<String> markers = new ArrayList<>();
        CompoundTag tag = getTag(stack);
        // The type check keeps a Markers entry of another type from being read as a list.
        if (tag != null && tag.contains(MARKERS, Tag.TAG_LIST)) {
            ListTag list = tag.getList(MARKERS, Tag.TAG_STRING);
            for (int i = 0; i < list.size(); i++) {
                markers.add(list.getString(i));
            }
        }
        return markers;
    }

    public static DnaResearchCategory category(ItemStack stack) {
        CompoundTag tag = getTag(stack);
        // A missing CategoryId reads as an empty string, which byId also maps to AERIAL.
        return tag != null ? DnaResearchCategory.byId(tag.getString(CATEGORY_ID)) : DnaResearchCategory.AERIAL;
    }

    public static ResearchQuality quality(ItemStack stack) {
        CompoundTag tag = getTag(stack);
        return tag != null ? ResearchQuality.byId(tag.getString(QUALITY_ID)) : ResearchQuality.CRUDE;
    }

    public static String subject(ItemStack stack) {
        CompoundTag tag = getTag(stack);
        return tag != null ? tag.getString(SUBJECT) : "Unknown";
    }

    /**
     * An explicit Bias entry wins. Otherwise the quality's targetChance is used: REFINED gives 82,
     * and a stack with no data gives CRUDE's 45.
     */
    public static int bias(ItemStack stack) {
        CompoundTag tag = getTag(stack);
        if (tag != null && tag.contains("Bias")) return tag.getInt("Bias");
        return quality(stack).targetChance();
    }

    public static boolean isBloodSample(ItemStack stack) {
        return stack.is(ItemReg.BLOOD_SAMPLE.get());
    }

    public static boolean isProfileComplete(ItemStack stack) {
        CompoundTag tag = getTag(stack);
        return tag != null && tag.getBoolean(PROFILE_COMPLETE);
    }

    /**
     * copyTag returns a copy, so changing the returned tag leaves the stack's data unchanged.
     */
    private static CompoundTag getTag(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data != null ? data.copyTag() : null;
    }
}
