// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement (plain host replacement, see README).
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;

public class JigsawPlacement {
    /** A stub at pos (no pieces are laid out); with a heightmap, its height at pos is added to the y. */
    public static Optional<Structure.GenerationStub> m_227238_(Structure.GenerationContext context, Holder<StructureTemplatePool> startPool,
            Optional<ResourceLocation> startJigsawName, int maxDepth, BlockPos pos, boolean useExpansionHack,
            Optional<Heightmap.Types> projectStartToHeightmap, int maxDistanceFromCenter) {
        int y = pos.m_123342_() + projectStartToHeightmap.map(type -> context.f_226622_().m_223235_(pos.m_123341_(), pos.m_123343_(), type,
                context.f_226629_(), context.f_226624_())).orElse(0);
        return Optional.of(new Structure.GenerationStub(new BlockPos(pos.m_123341_(), y, pos.m_123343_()), startPool, maxDepth));
    }
}
