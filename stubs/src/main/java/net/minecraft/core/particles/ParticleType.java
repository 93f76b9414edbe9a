// Stand-in for Minecraft's net.minecraft.core.particles.ParticleType (plain host replacement, see README).
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    /**
     * Stored but never read here; Minecraft exposes it through a getter.
     */
    private final boolean overrideLimiter;
    private final ParticleOptions.Deserializer<T> deserializer;

    public ParticleType(boolean overrideLimiter, ParticleOptions.Deserializer<T> deserializer) {
        this.overrideLimiter = overrideLimiter;
        this.deserializer = deserializer;
    }

    public ParticleOptions.Deserializer<T> m_123743_() { return deserializer; }
}
