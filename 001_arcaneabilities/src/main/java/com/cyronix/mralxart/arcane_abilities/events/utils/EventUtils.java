/*
 * Server-side helpers for block-breaking and drop abilities: breaking blocks around a position,
 * pulling nearby item entities toward a player, and spawning extra item drops. Each area breaker
 * screens every target through isBlockBreakable, then calls Block.m_49892_ followed by
 * world.m_46961_ with false. The chance and duration constants are public for callers; within
 * these helpers only ATTRACT_RANGE_SQUARED is read.
 */
package com.cyronix.mralxart.arcane_abilities.events.utils;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class EventUtils {
    public static final float REGENERATION_CHANCE = 0.02F;
    /**
     * Kept squared because attractDrops compares it directly with m_20275_'s result; its square
     * root (about 2.24) sizes the box query.
     */
    private static final double ATTRACT_RANGE_SQUARED = 5.0d;
    public static final float HASTE_EFFECT_CHANCE = 0.02F;
    public static final float TREASURE_DROP_CHANCE = 0.004F;
    public static final int STUN_DURATION = 20;

    /**
     * Covers pos and the blocks directly above and below it (y − 1 to y + 1), breaking each that
     * passes isBlockBreakable; unlike breakBlockIfBreakable it leaves the held tool untouched.
     */
    public static void breakBlocksIn3x1(BlockPos pos, ServerLevel world, Player player) {
        for (int yOffset = -1; yOffset <= 1; yOffset++) {
            BlockPos targetPos = pos.m_7918_(0, yOffset, 0);
            BlockState targetState = world.m_8055_(targetPos);

            if (isBlockBreakable(targetState.m_60734_(), targetState, player)) {
                Block.m_49892_(targetState, world, targetPos, null);
                world.m_46961_(targetPos, false);
            }
        }
    }

    /**
     * Breaks the eight neighbours of pos in a vertical 3x3 plane, never pos itself. Facing NORTH
     * or SOUTH the plane spans x, and facing WEST or EAST it spans z. When m_6350_() returns any
     * other direction nothing is broken.
     */
    public static void breakBlocksIn3x3(BlockPos pos, ServerLevel world, Player entity) {
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();

        // Break blocks based on player looking direction
        if ((entity.m_6350_() == Direction.NORTH) || (entity.m_6350_() == Direction.SOUTH)) {
            breakBlockIfBreakable(world, entity, x, y + 1, z);
            breakBlockIfBreakable(world, entity, x + 1, y + 1, z);
            breakBlockIfBreakable(world, entity, x - 1, y + 1, z);
            breakBlockIfBreakable(world, entity, x + 1, y, z);
            breakBlockIfBreakable(world, entity, x - 1, y, z);
            breakBlockIfBreakable(world, entity, x, y - 1, z);
            breakBlockIfBreakable(world, entity, x + 1, y - 1, z);
            breakBlockIfBreakable(world, entity, x - 1, y - 1, z);
        } else if ((entity.m_6350_() == Direction.WEST) || (entity.m_6350_() == Direction.EAST)) {
            breakBlockIfBreakable(world, entity, x, y + 1, z);
            breakBlockIfBreakable(world, entity, x, y + 1, z + 1);
            breakBlockIfBreakable(world, entity, x, y + 1, z - 1);
            breakBlockIfBreakable(world, entity, x, y, z + 1);
            breakBlockIfBreakable(world, entity, x, y, z - 1);
            breakBlockIfBreakable(world, entity, x, y - 1, z);
            breakBlockIfBreakable(world, entity, x, y - 1, z + 1);
            breakBlockIfBreakable(world, entity, x, y - 1, z - 1);
        }
    }

    // Utility method for repeated code
    public static void breakBlockIfBreakable(ServerLevel world, Player entity, int x, int y, int z) {
        // Builds a fresh position from the raw coordinates, so callers pass neighbours as x ± 1, y
        // ± 1 or z ± 1 offsets.
        BlockPos targetPos = new BlockPos(x, y, z);
        BlockState targetState = world.m_8055_(targetPos);
        if (isBlockBreakable(targetState.m_60734_(), targetState, entity)) {
            Block.m_49892_(targetState, world, targetPos, null);
            world.m_46961_(targetPos, false);

            // Damage the tool
            ItemStack mainHandItem = entity.m_21205_();
            // Unlike breakBlocksIn3x1, each block broken here costs the main-hand stack one point of
            // durability, and a worn-out tool breaks. Blocks that fail the check cost nothing.
            mainHandItem.m_41622_(1, entity, player -> player.m_21190_(InteractionHand.MAIN_HAND));
        }
    }

    /**
     * Breakable unless the block is one of the two excluded Blocks constants or its m_60800_ value
     * is negative. The value is read in the player's level at BlockPos.f_121853_, not at the
     * block's own position, and a value of zero passes.
     */
    public static boolean isBlockBreakable(Block block, BlockState state, Player player) {
        return (block != Blocks.f_50752_)
                && (block != Blocks.f_50258_)
                && (state.m_60800_(player.m_9236_(), BlockPos.f_121853_) >= 0);
    }

    public static void attractDrops(Player player, Level world, BlockPos pos) {

        // Math.sqrt turns the squared constant into a linear amount (√5 ≈ 2.24) for the box around
        // the player. The per-entity check below measures from pos instead, so an item must lie in
        // both regions to be handed to m_6123_.
        List<Entity> entities = world.m_45933_(null, player.m_20191_().m_82400_(Math.sqrt(ATTRACT_RANGE_SQUARED)));

        for (Entity entity : entities) {
            if (entity instanceof ItemEntity itemEntity && entity.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()) < ATTRACT_RANGE_SQUARED) {
                itemEntity.m_6123_(player);
            }
        }
    }
    /**
     * Spawns each stack from Block.m_49874_, computed for the player with the block entity at pos
     * and ItemStack.f_41583_ as the tool. Every stack becomes its own ItemEntity at pos's integer
     * coordinates; an empty list spawns nothing.
     */
    public static void increaseDrop(Player player, ServerLevel level, BlockPos pos, BlockState state) {
        List<ItemStack> blockDrops = Block.m_49874_(state, level, pos,
                level.m_7702_(pos), player, ItemStack.f_41583_);

        for(ItemStack drop : blockDrops) {
            ItemEntity entityToSpawn = new ItemEntity(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), drop);
            // Every spawn in this class calls m_32010_(10) on the entity before adding it to the
            // level.
            entityToSpawn.m_32010_(10);
            level.m_7967_(entityToSpawn);
        }
    }
    /**
     * The two state checks are independent: each match spawns one single-item stack at (x, y, z),
     * and a state matching neither spawns nothing.
     */
    public static void increaseGemDrop(ServerLevel world, BlockState state, int x, int y, int z) {
        if(state.m_60713_(Blocks.f_50264_)) {
            ItemStack emeraldDrop = new ItemStack(Items.f_42616_);
            ItemEntity entityToSpawn = new ItemEntity(world, x, y, z, emeraldDrop);
            entityToSpawn.m_32010_(10);
            world.m_7967_(entityToSpawn);
        }
        if(state.m_60713_(Blocks.f_50089_)) {
            ItemStack diamondDrop = new ItemStack(Items.f_42415_);
            ItemEntity entityToSpawn = new ItemEntity(world, x, y, z, diamondDrop);
            entityToSpawn.m_32010_(10);
            world.m_7967_(entityToSpawn);
        }
    }

    public static void dropTreasure(ServerLevel world, int x, int y, int z) {
        // m_188499_() of world.f_46441_ picks Items.f_42616_ when true and Items.f_42415_
        // otherwise, so exactly one single-item stack is spawned per call.
        ItemStack treasureDrop = new ItemStack(world.f_46441_.m_188499_() ? Items.f_42616_ : Items.f_42415_);
        ItemEntity entityToSpawn = new ItemEntity(world, x, y, z, treasureDrop);
        entityToSpawn.m_32010_(10);
        world.m_7967_(entityToSpawn);
    }

}
