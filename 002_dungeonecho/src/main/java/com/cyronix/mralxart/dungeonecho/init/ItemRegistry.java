/*
 * Registers the three relic items under the dungeon_echo namespace with a Forge deferred register.
 * Each entry hands over a constructor reference, so no item object exists until Forge runs item
 * registration. That only happens after registerItems has attached the register to the mod event
 * bus.
 */
package com.cyronix.mralxart.dungeonecho.init;

import com.cyronix.mralxart.arcane_abilities.items.relics.FateBeacon;
import com.cyronix.mralxart.arcane_abilities.items.relics.ShadowLantern;
import com.cyronix.mralxart.arcane_abilities.items.relics.StellarSphere;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemRegistry {
    /**
     * Public, and ShadowLantern resolves SHADOW_LANTERN from this class inside its darkness check,
     * so that check depends on registration having already run.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dungeon_echo");

    public static final RegistryObject<Item> SHADOW_LANTERN = ITEMS.register("shadow_lantern",
            ShadowLantern::new);

    public static final RegistryObject<Item> FATE_BEACON = ITEMS.register("fate_beacon",
            FateBeacon::new);

    public static final RegistryObject<Item> STELLAR_SPHERE = ITEMS.register("stellar_sphere",
            StellarSphere::new);

    /**
     * Call once during mod construction. Before this runs and Forge's registration event fires,
     * the RegistryObject fields cannot be resolved.
     */
    public static void registerItems() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
