// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache (only its generator; written by H2 for ServerLevel).
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache {
    private final ChunkGenerator generator = new ChunkGenerator();

    public ChunkGenerator m_8481_() { return generator; }
}
