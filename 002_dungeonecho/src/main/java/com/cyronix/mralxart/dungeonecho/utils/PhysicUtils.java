/*
 * Treats a block state as usable for a contraption when one state check fails.
 */
package com.cyronix.mralxart.dungeonecho.utils;

import net.minecraft.world.level.block.state.BlockState;

public class PhysicUtils
{
  public static boolean isValidContraptionBlock(BlockState state) {
    return !state.m_60795_();
  }
}
