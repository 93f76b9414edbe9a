// Stand-in for Forge's net.minecraftforge.registries.tags.ITag (plain host replacement, see README).
package net.minecraftforge.registries.tags;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.util.RandomSource;

/**
 * Lacks Forge's contains, size and stream methods.
 */
public interface ITag<V> extends Iterable<V> {
    default Optional<V> getRandomElement(RandomSource random) {
        List<V> list = new ArrayList<>();
        forEach(list::add);
        return list.isEmpty() ? Optional.empty() : Optional.of(list.get(random.m_188503_(list.size())));
    }
}
