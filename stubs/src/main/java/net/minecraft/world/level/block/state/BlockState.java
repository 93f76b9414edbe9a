// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState (one state per block here).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    /**
     * Only the one block Blocks.f_50016_ counts as air here, whereas Minecraft's isAir holds for
     * every block whose properties mark it as air.
     */
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    public float m_60800_(Level level, BlockPos pos) { return block.properties.destroyTime; }

    /** Every block here is a full cube except air and liquids. */
    private boolean solid() { return !m_60795_() && !(block instanceof LiquidBlock); }

    public boolean m_280555_() { return solid(); }
    public boolean m_60783_(Level level, BlockPos pos, Direction face) { return solid(); }
    public VoxelShape m_60812_(Level level, BlockPos pos) { return solid() ? Shapes.m_83144_() : Shapes.m_83040_(); }

    /** Forge's IForgeBlockState.getExpDrop: the block's experience range, none with silk touch. */
    public int getExpDrop(Level level, RandomSource random, BlockPos pos, int fortune, int silkTouch) {
        return silkTouch == 0 && block.maxXp > 0 ? random.m_216332_(block.minXp, block.maxXp) : 0;
    }

    @Override public String toString() { return block.toString(); }
}
