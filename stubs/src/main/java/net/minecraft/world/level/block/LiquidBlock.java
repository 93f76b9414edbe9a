// Stand-in for Minecraft's net.minecraft.world.level.block.LiquidBlock (plain host replacement, see README).
package net.minecraft.world.level.block;

public class LiquidBlock extends Block {
    public LiquidBlock(Properties properties) { super(properties); }
}
