// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions (plain host replacement, see README).
package net.minecraft.core.particles;

import net.minecraft.network.FriendlyByteBuf;

public interface ParticleOptions {
    ParticleType<?> m_6012_();

    void m_7711_(FriendlyByteBuf buf);

    interface Deserializer<T extends ParticleOptions> {
        T m_6507_(ParticleType<T> type, FriendlyByteBuf buf);
    }
}
