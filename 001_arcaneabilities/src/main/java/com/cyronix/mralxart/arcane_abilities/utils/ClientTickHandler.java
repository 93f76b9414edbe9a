/*
 * Keeps a client-side tick counter that rises once at the end of each client tick, for code that
 * animates by elapsed ticks.
 */
package com.cyronix.mralxart.arcane_abilities.utils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Counts client ticks for the animated star rays.
 */
@Mod.EventBusSubscriber(modid = "arcane_abilities", value = Dist.CLIENT)
public class ClientTickHandler {
    public static int ticksInGame;
    public static float partialTicks;

    @SubscribeEvent
    public static void clientTickEnd(TickEvent.ClientTickEvent event) {
        // Checking END counts each tick once, since the event fires in both phases; partialTicks
        // is reset at the same moment.
        if (event.phase == TickEvent.Phase.END) {
            ticksInGame++;
            partialTicks = 0;
        }
    }
}
