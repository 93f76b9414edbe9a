/*
 * Registers this class as a client-only subscriber on the mod bus; it holds no handlers.
 */
package com.cyronix.mralxart.arcane_abilities.client.init;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KeyMappings {
}
