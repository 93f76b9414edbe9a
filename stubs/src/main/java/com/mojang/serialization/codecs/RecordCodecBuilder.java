// Small working replacement for DataFixerUpper's RecordCodecBuilder, written from this project's callers: one field of a record codec.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function7;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;

    /** The getter is for encoding, which this stand-in does not do. */
    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) { this.codec = codec; }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) { return builder.apply(new Instance<>()); }

    public static final class Instance<O> {
        public <T1, T2, T3, T4, T5, T6, T7> P7<O, T1, T2, T3, T4, T5, T6, T7> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
                RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6,
                RecordCodecBuilder<O, T7> t7) {
            return new P7<>(t1, t2, t3, t4, t5, t6, t7);
        }
    }

    /** Decodes the fields in order and passes them to the constructor. */
    public record P7<O, T1, T2, T3, T4, T5, T6, T7>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
            RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7) {
        public MapCodec<O> apply(Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, O> function) {
            return map -> function.apply(t1.codec.decode(map), t2.codec.decode(map), t3.codec.decode(map), t4.codec.decode(map),
                    t5.codec.decode(map), t6.codec.decode(map), t7.codec.decode(map));
        }
    }
}
