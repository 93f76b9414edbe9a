/*
 * Registers this class as a client-only mod-bus subscriber for arcane_abilities, with no handlers
 * in it.
 */
package com.cyronix.mralxart.arcane_abilities.client.init;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD, modid = "arcane_abilities")
public class Keybinds {
}
