// Small working replacement for Relics' EffectRegistry, registered by the Relics stand-in mod.
package it.hurts.sskirillss.relics.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Only two effects here; the Relics mod registers several more.
 */
public class EffectRegistry {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "relics");
    public static final RegistryObject<MobEffect> VANISHING = EFFECTS.register("vanishing", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x7F7F7F) {});
    public static final RegistryObject<MobEffect> STUN = EFFECTS.register("stun", () -> new MobEffect(MobEffectCategory.HARMFUL, 0xFFFFFF) {});
}
