// Stand-in for Minecraft's net.minecraft.core.Registry (plain host replacement, see README).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    public final Map<ResourceLocation, Holder.Reference<T>> entries = new LinkedHashMap<>();

    /** Stand-in helper: adds an entry (what data packs or registration do in the game). */
    public Holder.Reference<T> register(ResourceLocation id, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(value);
        entries.put(id, holder);
        return holder;
    }

    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) { return Optional.ofNullable(entries.get(key.m_135782_())); }
}
