// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: only the blocks the project names, and air.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    /**
     * Air is a plain Block with default properties here; the game builds an AirBlock marked air,
     * replaceable, collisionless and without loot.
     */
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_()));
    public static final Block f_50752_ = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1, 3600000)));
    public static final Block f_50258_ = register("end_portal_frame", new Block(Properties.m_284310_().m_60913_(-1, 3600000)));
    public static final Block f_50089_ = register("diamond_ore", ore());
    public static final Block f_50264_ = register("emerald_ore", ore());

    private static Block ore() {
        Block block = new Block(Properties.m_284310_().m_60913_(3, 3));
        block.minXp = 3;
        block.maxXp = 7;
        return block;
    }

    /** Registers minecraft:<name> as a block and (air aside) its BlockItem, as the game does. */
    private static Block register(String name, Block block) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        ForgeRegistries.BLOCKS.register(id, block);
        if (!name.equals("air")) ForgeRegistries.ITEMS.register(id, new BlockItem(block, new Item.Properties()));
        return block;
    }
}
