/*
 * Declares the block entity type for the skills grimoire, binding SkillsGrimoireTile's constructor
 * to the grimoire block. registerTiles() must attach the private TILES register to the mod event
 * bus for the type to exist.
 */
package com.cyronix.mralxart.arcane_abilities.init;

import com.cyronix.mralxart.arcane_abilities.tiles.SkillsGrimoireTile;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TileRegistry {
    private static final DeferredRegister<BlockEntityType<?>> TILES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "arcane_abilities");

    /**
     * The block is fetched inside the supplier, so the grimoire block must already be registered
     * when block entity types are built.
     */
    public static final RegistryObject<BlockEntityType<SkillsGrimoireTile>> SKILLS_GRIMOIRE = TILES.register("skills_grimoire",
            () -> BlockEntityType.Builder.m_155273_(SkillsGrimoireTile::new, BlockRegistry.SKILLS_GRIMOIRE.get()).m_58966_(null));

    public static void registerTiles() {
        TILES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
