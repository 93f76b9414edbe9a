// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode (plain host replacement, see README).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** Forge: BreakEvent first; when not canceled the block is destroyed with its drops. */
    public boolean m_9280_(BlockPos pos) {
        Level level = player.m_9236_();
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), player))) return false;
        return level.m_46961_(pos, true);
    }
}
