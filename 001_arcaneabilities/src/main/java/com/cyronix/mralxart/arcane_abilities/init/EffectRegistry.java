/*
 * Declares the XP_BOOST mob effect on a DeferredRegister, so XpBoostEffect is constructed only
 * after register() attaches EFFECTS to the mod event bus and the registry event fires. XpEvents
 * compares active effects with XP_BOOST.get() by identity, which needs that registration done
 * first.
 */
package com.cyronix.mralxart.arcane_abilities.init;

import com.cyronix.mralxart.arcane_abilities.effects.XpBoostEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "arcane_abilities", bus = Mod.EventBusSubscriber.Bus.MOD)
public class EffectRegistry {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "arcane_abilities");

    public static final RegistryObject<MobEffect> XP_BOOST = EFFECTS.register("xp_boost", XpBoostEffect::new);

    public static void register() {
        EFFECTS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
