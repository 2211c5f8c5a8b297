package net.minecraft.network.chat;

import java.util.List;
import java.util.function.BiConsumer;

/** Stand-in for Minecraft's Component: styled text made of its own contents and sibling components. */
public interface Component {
    Style getStyle();
    List<Component> getSiblings();
    /** The own text: a literal, or a translation from the lang files with its arguments filled in. */
    String getContentsString();

    /** The whole text: the contents followed by the siblings'. */
    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit((style, text) -> sb.append(text), Style.EMPTY);
        return sb.toString();
    }
    /** Hands each piece of text with its effective style (the parent's fills unset parts) to the consumer, in order. */
    default void visit(BiConsumer<Style, String> consumer, Style parent) {
        Style style = getStyle().applyTo(parent);
        consumer.accept(style, getContentsString());
        for (Component sibling : getSiblings()) sibling.visit(consumer, style);
    }

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent empty() { return literal(""); }
    static MutableComponent translatable(String key) { return translatable(key, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
}
