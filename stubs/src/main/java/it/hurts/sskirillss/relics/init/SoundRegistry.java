// Small working replacement for Relics' SoundRegistry, registered by the Relics stand-in mod.
package it.hurts.sskirillss.relics.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundRegistry {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "relics");
    public static final RegistryObject<SoundEvent> LEAP = SOUNDS.register("leap", () -> SoundEvent.m_262824_(new ResourceLocation("relics", "leap")));
}
