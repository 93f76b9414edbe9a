// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool (plain host replacement, see README).
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplatePool {
    /** A pool named by its id, e.g. "dungeon_echo:maze/start". */
    public static final Codec<Holder<StructureTemplatePool>> f_210555_ =
            ResourceLocation.f_135803_.xmap(id -> Holder.m_205709_(new StructureTemplatePool(id)), holder -> holder.m_203334_().name);

    /** Stand-in state: the pool's id (its pieces are not modelled). */
    public final ResourceLocation name;

    public StructureTemplatePool(ResourceLocation name) { this.name = name; }
}
