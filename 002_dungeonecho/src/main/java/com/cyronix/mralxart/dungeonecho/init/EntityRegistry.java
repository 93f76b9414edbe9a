/*
 * Declares two entity types under the dungeon_echo namespace through a Forge deferred register.
 * registerEntities attaches that register to the mod event bus, which is what lets the builder
 * suppliers run when Forge registers entity types. The public RegistryObject fields can only be
 * resolved after that, so registerEntities has to be called while the mod is being constructed.
 */
package com.cyronix.mralxart.dungeonecho.init;

import com.cyronix.mralxart.arcane_abilities.entities.StellarShowerEntity;
import com.cyronix.mralxart.arcane_abilities.entities.StellarShowerFallEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntityRegistry {

    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES,
            "dungeon_echo");

    /**
     * Both types use MobCategory.MISC and take the entity's constructor as the factory. The string
     * passed to the last builder call repeats the registry name.
     */
    public static final RegistryObject<EntityType<StellarShowerEntity>> STELLAR_SHOWER =
            ENTITIES.register("stellar_shower", () -> EntityType.Builder.<StellarShowerEntity>m_20704_(
                            StellarShowerEntity::new, MobCategory.MISC)
                    .m_20699_(0.9F, 0.1F)
                    .m_20712_("stellar_shower"));



    public static final RegistryObject<EntityType<StellarShowerFallEntity>> STELLAR_SHOWER_DROP = ENTITIES.register("stellar_shower_drop", () -> EntityType.Builder.<StellarShowerFallEntity>m_20704_(StellarShowerFallEntity::new, MobCategory.MISC)
            .m_20699_(1F, 1F)
            .m_20712_("stellar_shower_drop"));

    public static void registerEntities() {
        ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
