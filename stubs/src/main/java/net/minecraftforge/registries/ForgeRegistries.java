// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries (plain host replacement, see README).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    private static final Map<ResourceLocation, IForgeRegistry<?>> ALL = new LinkedHashMap<>();

    // Declared in the game's registration order: RegisterEvent fires in this order.
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make("mob_effect");
    public static final IForgeRegistry<Block> BLOCKS = make("block");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
    public static final IForgeRegistry<Item> ITEMS = make("item");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make("particle_type");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type");

    private static <V> IForgeRegistry<V> make(String name) { return byName(new ResourceLocation(name)); }

    /** Stand-in helper: the registry of that name (made on first use, e.g. for a vanilla registry key). */
    @SuppressWarnings("unchecked")
    public static synchronized <V> IForgeRegistry<V> byName(ResourceLocation name) {
        return (IForgeRegistry<V>) ALL.computeIfAbsent(name, ForgeRegistry::new);
    }

    public static <V> IForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) { return byName(key.m_135782_()); }

    /** Stand-in helper: every registry, in registration order. */
    public static synchronized Collection<IForgeRegistry<?>> all() { return java.util.List.copyOf(ALL.values()); }
}
