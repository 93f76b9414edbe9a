// Stand-in for Minecraft's net.minecraft.world.level.levelgen.WorldGenerationContext (plain host replacement, see README).
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class WorldGenerationContext {
    private final int minY, height;

    /**
     * The generator is ignored here; Minecraft also bounds both by it.
     */
    public WorldGenerationContext(ChunkGenerator generator, LevelHeightAccessor level) {
        minY = level.m_141937_();
        height = level.m_141928_();
    }

    public int m_142201_() { return minY; }
    public int m_142208_() { return height; }
}
