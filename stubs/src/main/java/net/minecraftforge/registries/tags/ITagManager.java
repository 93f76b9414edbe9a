// Stand-in for Forge's net.minecraftforge.registries.tags.ITagManager (plain host replacement, see README).
package net.minecraftforge.registries.tags;

import java.util.Collection;
import net.minecraft.tags.TagKey;

public interface ITagManager<V> {
    ITag<V> getTag(TagKey<V> key);
    /** Stand-in helper: sets a tag's contents (what data packs do in the game). */
    void bind(TagKey<V> key, Collection<? extends V> contents);
}
