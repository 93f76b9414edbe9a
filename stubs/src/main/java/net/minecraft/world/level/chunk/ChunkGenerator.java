// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator: a flat height and structures placed by hand.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ChunkGenerator {
    /** Stand-in state: the terrain height everywhere, and where each structure stands. */
    public int baseHeight = 64;
    public final Map<Structure, BlockPos> structures = new HashMap<>();

    public int m_223235_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) { return baseHeight; }

    /** The nearest placed structure of the set within radius chunks (horizontally), or null. */
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> set, BlockPos from, int radius, boolean skipKnown) {
        Pair<BlockPos, Holder<Structure>> best = null;
        double bestDist = Math.pow(radius * 16.0, 2);
        for (Holder<Structure> holder : set) {
            BlockPos pos = structures.get(holder.m_203334_());
            if (pos == null) continue;
            double dx = pos.m_123341_() - from.m_123341_(), dz = pos.m_123343_() - from.m_123343_();
            if (dx * dx + dz * dz <= bestDist) {
                bestDist = dx * dx + dz * dz;
                best = Pair.of(pos, holder);
            }
        }
        return best;
    }
}
