// Small working replacement for DataFixerUpper's Codec, written from this project's callers: decodes plain Java values
// (Map<String, Object>, Number, String, as a JSON parser gives them); a refused value throws IllegalArgumentException.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

@FunctionalInterface
public interface Codec<A> {
    Codec<Integer> INT = v -> {
        if (v instanceof Number n) return n.intValue();
        throw new IllegalArgumentException("Not a number: " + v);
    };
    Codec<String> STRING = v -> {
        if (v instanceof String s) return s;
        throw new IllegalArgumentException("Not a string: " + v);
    };

    A decode(Object input);

    static Codec<Integer> intRange(int min, int max) {
        return v -> {
            int i = INT.decode(v);
            if (i < min || i > max) throw new IllegalArgumentException("Value " + i + " outside of range [" + min + ":" + max + "]");
            return i;
        };
    }

    /** The reverse function is for encoding, which this stand-in does not do. */
    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) { return v -> to.apply(decode(v)); }

    default MapCodec<A> fieldOf(String name) {
        return map -> {
            if (!map.containsKey(name)) throw new IllegalArgumentException("No key " + name + " in MapLike" + map);
            return decode(map.get(name));
        };
    }

    /** As in DataFixerUpper 6 (Minecraft 1.20.1): a missing or unreadable value gives empty. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return map -> {
            if (!map.containsKey(name)) return Optional.empty();
            try {
                return Optional.of(decode(map.get(name)));
            } catch (IllegalArgumentException e) {
                return Optional.empty();
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<Optional<A>> optional = optionalFieldOf(name);
        return map -> optional.decode(map).orElse(defaultValue);
    }
}
