/*
 * Gives the key here, while Minecraft shows the translated template unformatted.
 */
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** Stand-in for Minecraft's MutableComponent: a literal or translatable component whose style and siblings can change. */
public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([-#+ 0,(]*\\d*(?:\\.\\d+)?)([sdf%])");
    private final String literal, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }
    public MutableComponent setStyle(Style s) { style = s; return this; }
    public MutableComponent withStyle(UnaryOperator<Style> op) { return setStyle(op.apply(style)); }
    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return this;
    }
    public MutableComponent append(Component c) { siblings.add(c); return this; }

    /** %s, %d, %.1f and %1$s take the arguments in order or by index (a component argument gives its text); a bad index shows the key. */
    @Override public String getContentsString() {
        if (literal != null) return literal;
        Matcher m = FORMAT.matcher(Language.getInstance().getOrDefault(key));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement = "%";
            if (!m.group(3).equals("%")) {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (index < 0 || index >= args.length) return key;
                // Component arguments become plain text here, losing the style Minecraft keeps.
                Object arg = args[index] instanceof Component c ? c.getString() : args[index];
                replacement = String.valueOf(arg);
                // Minecraft allows only %s and %%, and shows any other template unformatted; this
                // stub also formats %d and %f.
                if (!m.group(3).equals("s") && arg instanceof Number n) {
                    Object v = m.group(3).equals("d") && (n instanceof Double || n instanceof Float) ? Math.round(n.doubleValue()) : n;
                    try {
                        replacement = String.format(Locale.ROOT, "%" + m.group(2) + m.group(3), v);
                    } catch (java.util.IllegalFormatException ignored) {
                        // keeps the plain value
                    }
                }
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        return m.appendTail(out).toString();
    }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(c.literal, literal) && Objects.equals(c.key, key)
                && Arrays.equals(c.args, args) && c.style.equals(style) && c.siblings.equals(siblings);
    }
    @Override public int hashCode() { return Objects.hash(literal, key, style, siblings); }
    /**
     * Plain text here, not Minecraft's debug form.
     */
    @Override public String toString() { return getString(); }
}
