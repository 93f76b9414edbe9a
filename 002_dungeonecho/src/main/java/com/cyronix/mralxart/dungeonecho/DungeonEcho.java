/*
 * Mod entry point, named by @Mod with MODID. Its constructor registers the instance on the Forge
 * event bus, runs item and entity registration, and attaches the structure deferred register to
 * the mod event bus.
 */
package com.cyronix.mralxart.dungeonecho;

import com.cyronix.mralxart.dungeonecho.init.EntityRegistry;
import com.cyronix.mralxart.dungeonecho.init.ItemRegistry;
import com.cyronix.mralxart.dungeonecho.init.StructureRegistry;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(DungeonEcho.MODID)
public class DungeonEcho {
    public static final String MODID = "dungeon_echo";

    public DungeonEcho() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        MinecraftForge.EVENT_BUS.register(this);
        ItemRegistry.registerItems();
        EntityRegistry.registerEntities();
        // The deferred register only takes effect once it is attached to the mod event bus
        // obtained above, not the Forge bus.
        StructureRegistry.DEFERRED_REGISTRY_STRUCTURE.register(modEventBus);
    }
}
