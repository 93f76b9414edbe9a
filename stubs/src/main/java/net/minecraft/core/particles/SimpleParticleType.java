// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType (plain host replacement, see README).
package net.minecraft.core.particles;

import net.minecraft.network.FriendlyByteBuf;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter, (type, buf) -> (SimpleParticleType) type); }

    @Override public SimpleParticleType m_6012_() { return this; }
    @Override public void m_7711_(FriendlyByteBuf buf) { }
}
