/*
 * Defines the Skills Grimoire block, which owns a SkillsGrimoireTile. The block creates a tile for
 * each placed position and gives the game a ticker that forwards to SkillsGrimoireTile.tick. When
 * used, it opens a SkillsScreen bound to the clicked position. The screen is opened only when
 * level.f_46443_ is true. Otherwise nothing happens beyond returning a result built from that same
 * flag.
 */
package com.cyronix.mralxart.arcane_abilities.blocks;

import com.cyronix.mralxart.arcane_abilities.client.screen.SkillsScreen;
import com.cyronix.mralxart.arcane_abilities.init.TileRegistry;
import com.cyronix.mralxart.arcane_abilities.tiles.SkillsGrimoireTile;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Holds a SkillsGrimoireTile; using it opens the skills screen for the client player.
 */
public class SkillsGrimoireBlock extends Block implements EntityBlock {
    public SkillsGrimoireBlock() {
        super(BlockBehaviour.Properties.m_284310_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SkillsGrimoireTile(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The lambda's cast to SkillsGrimoireTile holds only because the ticker is returned just
        // for the registered SKILLS_GRIMOIRE tile type. Any other type gets null, so no ticker
        // runs for it.
        return type == TileRegistry.SKILLS_GRIMOIRE.get() ? (tickLevel, pos, tickState, tile) -> SkillsGrimoireTile.tick(tickLevel, pos, tickState, (SkillsGrimoireTile) tile) : null;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_)
            Minecraft.m_91087_().m_91152_(new SkillsScreen(pos));

        return InteractionResult.m_19078_(level.f_46443_);
    }
}
