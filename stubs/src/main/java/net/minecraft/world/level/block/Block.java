// Stand-in for Minecraft's net.minecraft.world.level.block.Block (plain host replacement, see README).
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    private static final List<BlockState> STATES = new ArrayList<>();
    private final BlockState defaultState = new BlockState(this);
    /** Experience dropped when broken (ores); 0..0 for the rest. */
    public int minXp, maxXp;

    public Block(Properties properties) {
        super(properties);
        synchronized (STATES) { STATES.add(defaultState); }
    }

    public final BlockState m_49966_() { return defaultState; }

    /**
     * Ids follow block construction order, one state per block, where the game uses its state
     * registry.
     */
    public static int m_49956_(BlockState state) { synchronized (STATES) { return STATES.indexOf(state); } }
    public static BlockState m_49803_(int id) { synchronized (STATES) { return STATES.get(id); } }

    @Override
    public Item m_5456_() { return Item.m_41439_(this); }

    @Override public String toString() { return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}"; }

    /** No loot tables: a block drops one of its item, air nothing. */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity breaker, ItemStack tool) {
        return state.m_60795_() ? List.of() : List.of(new ItemStack(state.m_60734_()));
    }

    public static void m_49892_(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity) {
        // Each drop appears at the block centre with no random offset or motion and no game-rule
        // check, unlike the game.
        if (level instanceof ServerLevel server)
            for (ItemStack drop : m_49874_(state, server, pos, blockEntity, null, ItemStack.f_41583_))
                level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, drop));
    }
}
