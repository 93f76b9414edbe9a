// Small working replacement for Relics' CircleTintData (the "spark" particle's options), written from this project's callers.
package it.hurts.sskirillss.relics.client.particles.circle;

import it.hurts.sskirillss.relics.init.ParticleRegistry;
import java.awt.Color;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

public record CircleTintData(Color color, float diameter, int lifeTime, float resizeSpeed) implements ParticleOptions {
    public static final ParticleOptions.Deserializer<CircleTintData> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public CircleTintData m_6507_(ParticleType<CircleTintData> type, FriendlyByteBuf buf) {
            return new CircleTintData(new Color(buf.readInt(), true), buf.readFloat(), buf.readInt(), buf.readFloat());
        }
    };

    @Override
    public ParticleType<?> m_6012_() {
        return ParticleRegistry.CIRCLE_TINT.get();
    }

    @Override
    public void m_7711_(FriendlyByteBuf buf) {
        buf.writeInt(color.getRGB());
        buf.writeFloat(diameter);
        buf.writeInt(lifeTime);
        buf.writeFloat(resizeSpeed);
    }
}
