/*
 * Block item subclass that only hands its block and properties to BlockItem, adding no behavior.
 */
package com.cyronix.mralxart.arcane_abilities.items;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuildBlockItemBase extends BlockItem {
	public BuildBlockItemBase(Block block, Item.Properties pProperties) {
		super(block, pProperties);
	}
}
