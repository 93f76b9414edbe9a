/*
 * Declares the mod's blocks in a deferred register under the arcane_abilities namespace.
 * register() attaches it to the mod event bus, after which SKILLS_GRIMOIRE resolves to a
 * SkillsGrimoireBlock. It must be called while the mod is being constructed, as ArcaneAbilities
 * does.
 */
package com.cyronix.mralxart.arcane_abilities.init;

import com.cyronix.mralxart.arcane_abilities.blocks.SkillsGrimoireBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlockRegistry {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "arcane_abilities");

    public static final RegistryObject<Block> SKILLS_GRIMOIRE = BLOCKS.register("skills_grimoire", SkillsGrimoireBlock::new);

    public static void register() {
        BLOCKS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
