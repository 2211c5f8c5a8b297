package net.neoforged.neoforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

/** Stand-in for NeoForge's ModConfigSpec: typed config values backed by a night-config TOML file. */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Host part: reads the file (created with defaults when absent), corrects invalid values and writes it back. */
    public void load(Path path) {
        try {
            Files.createDirectories(path.getParent());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        CommentedFileConfig cfg = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        if (Files.exists(path)) cfg.load();
        for (ConfigValue<?> v : values) {
            Object raw = cfg.get(v.path);
            // Any missing or invalid entry is reset to its default here, whereas NeoForge's range
            // correction clamps an out-of-range number to the nearer bound.
            if (raw == null || v.convert(raw) == null) cfg.set(v.path, v.defaultValue);
        }
        file = cfg;
        save();
    }

    public void save() {
        if (file != null) file.save();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> current = new ArrayList<>();

        public Builder push(String name) {
            current.add(name);
            return this;
        }

        public Builder pop() {
            current.remove(current.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(this, name, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(this, name, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(this, name, defaultValue, min, max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values));
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T defaultValue;
        private final Function<Object, T> converter;
        ModConfigSpec spec;

        ConfigValue(Builder builder, String name, T defaultValue, Function<Object, T> converter) {
            List<String> p = new ArrayList<>(builder.current);
            p.add(name);
            this.path = List.copyOf(p);
            this.defaultValue = defaultValue;
            this.converter = converter;
        }

        /** The stored value made valid for this entry, or null when it is not. */
        T convert(Object raw) {
            if (raw == null) return null;
            try {
                return converter.apply(raw);
            } catch (ClassCastException e) {
                return null;
            }
        }

        public T get() {
            // Before the config is loaded this stub returns the default, whereas NeoForge's get
            // throws an IllegalStateException.
            if (spec == null || spec.file == null) return defaultValue;
            T v = convert(spec.file.get(path));
            return v == null ? defaultValue : v;
        }

        public void set(T value) {
            if (spec == null || spec.file == null) throw new IllegalStateException("Cannot set config value before the config is loaded: " + path);
            spec.file.set(path, value);
        }

        public void save() {
            if (spec != null) spec.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
        BooleanValue(Builder b, String name, boolean def) { super(b, name, def, raw -> (Boolean) raw); }

        public boolean getAsBoolean() { return get(); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder b, String name, int def, int min, int max) {
            super(b, name, def, raw -> inRange(((Number) raw).intValue(), v -> v >= min && v <= max));
        }

        public int getAsInt() { return get(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder b, String name, double def, double min, double max) {
            super(b, name, def, raw -> inRange(((Number) raw).doubleValue(), v -> v >= min && v <= max));
        }
    }

    private static <N> N inRange(N value, Predicate<N> valid) { return valid.test(value) ? value : null; }
}
