// Stand-in for Minecraft's net.minecraft.core.HolderSet (plain host replacement, see README).
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

/**
 * Only iteration is offered; Minecraft's holder sets also give their size and their elements by
 * index.
 */
public class HolderSet<T> implements Iterable<Holder<T>> {
    private final List<Holder<T>> contents;

    private HolderSet(List<Holder<T>> contents) { this.contents = contents; }

    @SafeVarargs
    public static <T> HolderSet<T> m_205809_(Holder<T>... holders) { return new HolderSet<>(List.of(holders)); }

    @Override public Iterator<Holder<T>> iterator() { return contents.iterator(); }
}
