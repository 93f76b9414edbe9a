/*
 * Declares the mod's items on a DeferredRegister: six are built from their class constructors, and
 * SKILLS_GRIMOIRE wraps the block of the same name in a BuildBlockItemBase with default
 * Item.Properties. registerItems() attaches ITEMS to the mod event bus, after which each supplier
 * is called during item registration.
 */
package com.cyronix.mralxart.arcane_abilities.init;

import com.cyronix.mralxart.arcane_abilities.items.BuildBlockItemBase;
import com.cyronix.mralxart.arcane_abilities.items.XpRune;
import com.cyronix.mralxart.arcane_abilities.items.relics.FateBeacon;
import com.cyronix.mralxart.arcane_abilities.items.relics.IcyCrystal;
import com.cyronix.mralxart.arcane_abilities.items.relics.ShadowLantern;
import com.cyronix.mralxart.arcane_abilities.items.relics.StellarSphere;
import com.cyronix.mralxart.arcane_abilities.items.relics.WeightlessBootItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "arcane_abilities")
public class ItemRegistry {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "arcane_abilities");

    public static final RegistryObject<Item> SHADOW_LANTERN = ITEMS.register("shadow_lantern", ShadowLantern::new);
    public static final RegistryObject<Item> FATE_BEACON = ITEMS.register("fate_beacon", FateBeacon::new);
    public static final RegistryObject<Item> STELLAR_SPHERE = ITEMS.register("stellar_sphere", StellarSphere::new);
    public static final RegistryObject<Item> ICY_CRYSTAL = ITEMS.register("icy_crystal", IcyCrystal::new);
    public static final RegistryObject<Item> WEIGHTLESS_BOOT = ITEMS.register("weightless_boot", WeightlessBootItem::new);
    /**
     * The registry name skill_xp_rune differs from the field name, and ID lookups use the string.
     */
    public static final RegistryObject<Item> XP_RUNE = ITEMS.register("skill_xp_rune", XpRune::new);
    /**
     * BlockRegistry.SKILLS_GRIMOIRE.get() sits inside the supplier so it is read only during item
     * registration, which Forge runs after blocks. Called in the field initialiser, it would run
     * before the block exists.
     */
    public static final RegistryObject<Item> SKILLS_GRIMOIRE = ITEMS.register("skills_grimoire",
            () -> new BuildBlockItemBase(BlockRegistry.SKILLS_GRIMOIRE.get(), new Item.Properties()));

    public static void registerItems() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
