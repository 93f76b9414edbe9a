// Small working replacement for Relics' particle registry (the spark particle type), registered by the Relics stand-in mod.
package it.hurts.sskirillss.relics.init;

import it.hurts.sskirillss.relics.client.particles.circle.CircleTintData;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ParticleRegistry {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "relics");
    public static final RegistryObject<ParticleType<CircleTintData>> CIRCLE_TINT = PARTICLES.register("circle_tint",
            () -> new ParticleType<>(false, CircleTintData.DESERIALIZER));
}
