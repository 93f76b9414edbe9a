// Stand-in for Minecraft's net.minecraft.world.level.LevelHeightAccessor (plain host replacement, see README).
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    default int m_141937_() { return -64; }
    default int m_141928_() { return 384; }
}
