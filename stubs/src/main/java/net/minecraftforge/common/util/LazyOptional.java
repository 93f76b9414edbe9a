// Stand-in for Forge's net.minecraftforge.common.util.LazyOptional (plain host replacement, see README): a memoized supplier.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final Supplier<? extends T> supplier;
    private T value;

    private LazyOptional(Supplier<? extends T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }

    public static <T> LazyOptional<T> empty() { return EMPTY.cast(); }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    /**
     * A null from the supplier is not cached here and is asked for again next time; Forge throws
     * IllegalStateException instead.
     */
    private T getValue() {
        if (value == null && supplier != null) value = supplier.get();
        return value;
    }

    public boolean isPresent() { return supplier != null; }
    public void ifPresent(Consumer<? super T> consumer) { if (isPresent()) consumer.accept(getValue()); }
    public T orElse(T other) { return isPresent() ? getValue() : other; }
    public Optional<T> resolve() { return isPresent() ? Optional.ofNullable(getValue()) : Optional.empty(); }
}
