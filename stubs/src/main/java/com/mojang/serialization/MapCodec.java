// Small working replacement for DataFixerUpper's MapCodec, written from this project's callers: reads fields of a Map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.function.Function;

@FunctionalInterface
public interface MapCodec<A> {
    A decode(Map<String, Object> input);

    @SuppressWarnings("unchecked")
    default Codec<A> codec() {
        return v -> {
            if (v instanceof Map<?, ?> map) return decode((Map<String, Object>) map);
            throw new IllegalArgumentException("Not a map: " + v);
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
}
