// Stand-in for Forge's net.minecraftforge.event.level.BlockEvent (plain host replacement, see README).
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEvent(Level level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public Level getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    public BlockState getState() { return state; }

    /** The experience starts at what the broken state drops (no fortune, no silk touch). */
    @Cancelable
    public static class BreakEvent extends BlockEvent {
        private final Player player;
        private int exp;

        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) {
            super(level, pos, state);
            this.player = player;
            // Forge gives zero exp when the player cannot harvest the state, and passes the tool's
            // fortune and silk-touch levels; this stub skips that check.
            this.exp = state == null ? 0 : state.getExpDrop(level, level.f_46441_, pos, 0, 0);
        }

        public Player getPlayer() { return player; }
        public int getExpToDrop() { return exp; }
    }
}
