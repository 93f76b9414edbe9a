/*
 * Declares six entity types, each a deferred supplier that builds an EntityType from its entity
 * class's constructor reference in MobCategory.MISC. Nothing is built until registerEntities()
 * attaches the private ENTITIES register to the mod event bus. Only after that can the public
 * RegistryObject fields be resolved with get(). Each builder ends with m_20712_ given the same
 * string as its registry name, so the two must change together.
 */
package com.cyronix.mralxart.arcane_abilities.init;

import com.cyronix.mralxart.arcane_abilities.entities.MagicStoneEntity;
import com.cyronix.mralxart.arcane_abilities.entities.SnowballEntity;
import com.cyronix.mralxart.arcane_abilities.entities.StellarShowerEntity;
import com.cyronix.mralxart.arcane_abilities.entities.StellarShowerFallEntity;
import com.cyronix.mralxart.arcane_abilities.entities.VortexEntity;
import com.cyronix.mralxart.arcane_abilities.entities.VortexFallEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntityRegistry {
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "arcane_abilities");

    /**
     * The m_20699_ arguments vary by type: STELLAR_SHOWER and VORTEX share 0.9 and 0.10,
     * SOLID_SNOWBALL uses 0.5 and 0.5, and the remaining three use 1 and 1.
     */
    public static final RegistryObject<EntityType<StellarShowerEntity>> STELLAR_SHOWER =
            ENTITIES.register("stellar_shower", () -> EntityType.Builder.<StellarShowerEntity>m_20704_(StellarShowerEntity::new, MobCategory.MISC).m_20699_(0.9f, 0.10f).m_20712_("stellar_shower"));
    public static final RegistryObject<EntityType<SnowballEntity>> SOLID_SNOWBALL =
            ENTITIES.register("solid_snowball", () -> EntityType.Builder.<SnowballEntity>m_20704_(SnowballEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f).m_20712_("solid_snowball"));
    public static final RegistryObject<EntityType<StellarShowerFallEntity>> STELLAR_SHOWER_DROP =
            ENTITIES.register("stellar_shower_drop", () -> EntityType.Builder.<StellarShowerFallEntity>m_20704_(StellarShowerFallEntity::new, MobCategory.MISC).m_20699_(1f, 1f).m_20712_("stellar_shower_drop"));
    public static final RegistryObject<EntityType<VortexEntity>> VORTEX =
            ENTITIES.register("vortex", () -> EntityType.Builder.<VortexEntity>m_20704_(VortexEntity::new, MobCategory.MISC).m_20699_(0.9f, 0.10f).m_20712_("vortex"));
    public static final RegistryObject<EntityType<VortexFallEntity>> VORTEX_FALL =
            ENTITIES.register("vortex_fall", () -> EntityType.Builder.<VortexFallEntity>m_20704_(VortexFallEntity::new, MobCategory.MISC).m_20699_(1f, 1f).m_20712_("vortex_fall"));
    /**
     * MAGIC_STONE is the only type that also calls m_20702_(8) before m_20712_.
     */
    public static final RegistryObject<EntityType<MagicStoneEntity>> MAGIC_STONE =
            ENTITIES.register("magic_stone", () -> EntityType.Builder.<MagicStoneEntity>m_20704_(MagicStoneEntity::new, MobCategory.MISC).m_20699_(1f, 1f).m_20702_(8).m_20712_("magic_stone"));

    /**
     * Must be called while the mod event bus still accepts registry listeners; otherwise none of
     * the six types is registered and get() on the fields has nothing to return.
     */
    public static void registerEntities() {
        ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
