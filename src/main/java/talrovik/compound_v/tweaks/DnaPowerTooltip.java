/*
 * Turns a research category's effects into grey tooltip lines. Each effect name is built from its
 * registry path in title case. The names are sorted case-insensitively and cut off at maxLines,
 * with a closing line that counts the rest.
 */
package talrovik.compound_v.tweaks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public final class DnaPowerTooltip {
    private DnaPowerTooltip() {}

    public static List<Component> categoryPreview(DnaResearchCategory category, int maxLines) {
        List<String> names = category.effects().stream()
                .map(DnaPowerTooltip::displayName)
                .sorted(String::compareToIgnoreCase)
                .toList();
        List<Component> lines = new ArrayList<>();
        // ENERGY has five effects, so maxLines 3 shows three names followed by "+2 more in this
        // category". UNDEFINED yields no lines at all.
        int shown = Math.min(maxLines, names.size());
        for (int index = 0; index < shown; index++) {
            lines.add(Component.literal("  " + names.get(index)).withStyle(ChatFormatting.DARK_GRAY));
        }
        if (names.size() > shown) {
            lines.add(Component.literal("  +" + (names.size() - shown) + " more in this category").withStyle(ChatFormatting.DARK_GRAY));
        }
        return lines;
    }

    public static String displayName(Supplier<MobEffect> effectSupplier) {
        MobEffect effect = effectSupplier.get();
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(effect);
        // A path such as "laser_eyes_basic" becomes "Laser Eyes Basic". An unregistered effect
        // shows as "Unknown Power".
        return id != null ? titleCase(id.getPath()) : "Unknown Power";
    }

    private static String titleCase(String path) {
        String[] words = path.split("_");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            // Empty pieces from doubled, leading or trailing underscores are skipped, so "a__b"
            // becomes "A B" with a single space.
            if (word.isEmpty()) continue;
            if (!builder.isEmpty()) builder.append(' ');
            builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return builder.toString();
    }
}
