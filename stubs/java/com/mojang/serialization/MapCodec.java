package com.mojang.serialization;

import com.google.gson.JsonObject;
import java.util.function.Function;
import java.util.function.Supplier;

/** Stand-in for DataFixerUpper's MapCodec: decodes a value from the fields of a JSON object (the stand-in's only format; no DynamicOps). unit codecs ignore the fields. */
public abstract class MapCodec<A> {
    public abstract A decode(JsonObject fields);

    public static <A> MapCodec<A> of(Function<JsonObject, ? extends A> decoder) {
        return new MapCodec<>() {
            @Override public A decode(JsonObject fields) { return decoder.apply(fields); }
        };
    }
    public static <A> MapCodec<A> unit(A value) { return unit(() -> value); }
    public static <A> MapCodec<A> unit(Supplier<A> value) { return of(fields -> value.get()); }
}
