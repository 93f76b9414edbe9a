// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (plain host replacement, see README).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modBus;

    public FMLJavaModLoadingContext(IEventBus modBus) { this.modBus = modBus; }

    public static FMLJavaModLoadingContext get() { return current; }
    /** Stand-in helper: the loader sets the mod being constructed. */
    public static void set(FMLJavaModLoadingContext context) { current = context; }

    public IEventBus getModEventBus() { return modBus; }
}
