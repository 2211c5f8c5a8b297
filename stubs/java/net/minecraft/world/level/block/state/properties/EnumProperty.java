package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;

/** Stand-in for Minecraft's EnumProperty: values of an enum, named by their lower-case constant names. */
public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, Class<T> clazz, List<T> values) {
        super(name, clazz);
        this.values = List.copyOf(values);
    }

    @Override
    public List<T> getPossibleValues() { return values; }

    @Override
    public String getName(T value) { return value.name().toLowerCase(Locale.ROOT); }
}
