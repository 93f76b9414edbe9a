// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry (plain host replacement, see README): maps kept both ways.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
    private final Map<TagKey<V>, List<V>> tags = new HashMap<>();

    public ForgeRegistry(ResourceLocation name) { this.name = name; }

    @Override public ResourceLocation getRegistryName() { return name; }

    @Override
    public void register(ResourceLocation key, V value) {
        if (values.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        values.put(key, value);
        keys.put(value, key);
    }

    @Override public void register(String key, V value) { register(new ResourceLocation(key), value); }
    @Override public boolean containsKey(ResourceLocation key) { return values.containsKey(key); }
    /**
     * An unknown key gives null here even where Forge's registry has a default value, such as air
     * for blocks and items.
     */
    @Override public V getValue(ResourceLocation key) { return values.get(key); }
    @Override public ResourceLocation getKey(V value) { return keys.get(value); }
    @Override public Collection<V> getValues() { return values.values(); }

    @Override
    public ITagManager<V> tags() {
        return new ITagManager<>() {
            @Override public ITag<V> getTag(TagKey<V> key) { return tags.getOrDefault(key, List.of())::iterator; }
            @Override public void bind(TagKey<V> key, Collection<? extends V> contents) { tags.put(key, new ArrayList<>(contents)); }
        };
    }
}
