/*
 * Sets the mod up when it is constructed. It runs the block, item, entity, effect and tile
 * registrations, registers the network channel's messages, and puts an XpEvents instance on the
 * game event bus. These calls sit in the constructor so every registry entry exists before
 * anything reads its registry object.
 */
package com.cyronix.mralxart.arcane_abilities;

import com.cyronix.mralxart.arcane_abilities.events.XpEvents;
import com.cyronix.mralxart.arcane_abilities.init.BlockRegistry;
import com.cyronix.mralxart.arcane_abilities.init.EffectRegistry;
import com.cyronix.mralxart.arcane_abilities.init.EntityRegistry;
import com.cyronix.mralxart.arcane_abilities.init.ItemRegistry;
import com.cyronix.mralxart.arcane_abilities.init.TileRegistry;
import com.cyronix.mralxart.arcane_abilities.network.Network;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

@Mod(ArcaneAbilities.MODID)
public class ArcaneAbilities {
    public static final String MODID = "arcane_abilities";

    public ArcaneAbilities() {
        BlockRegistry.register();
        ItemRegistry.registerItems();
        EntityRegistry.registerEntities();
        EffectRegistry.register();
        TileRegistry.registerTiles();
        Network.register();
        // XpEvents' block-break and sprint listeners are instance methods.
        MinecraftForge.EVENT_BUS.register(new XpEvents());
    }
}
