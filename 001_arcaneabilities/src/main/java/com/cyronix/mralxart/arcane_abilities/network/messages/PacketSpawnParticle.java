/*
 * Carries one particle spawn from the server to clients. write sends the particle type's registry
 * key, then the particle's own data, then position and speed as six doubles; read takes them back
 * in the same order. The empty constructor serves the read side, which fills the fields before
 * clientExecute adds the particle to the client level.
 */
package com.cyronix.mralxart.arcane_abilities.network.messages;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.registries.ForgeRegistries;

import org.zeith.hammerlib.net.IPacket;
import org.zeith.hammerlib.net.PacketContext;

/**
 * Sent by the server for each particle; every client adds it to its level.
 */
public class PacketSpawnParticle implements IPacket {
    private ParticleOptions particle;
    private double x, y, z, xSpeed, ySpeed, zSpeed;

    public PacketSpawnParticle() {
    }

    public PacketSpawnParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this.particle = particle;
        this.x = x;
        this.y = y;
        this.z = z;
        this.xSpeed = xSpeed;
        this.ySpeed = ySpeed;
        this.zSpeed = zSpeed;
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.m_130085_(ForgeRegistries.PARTICLE_TYPES.getKey(particle.m_6012_()));
        particle.m_7711_(buf);
        // The order x, y, z, then the three speeds, must match the six reads below, or values land
        // in the wrong fields.
        for (double value : new double[]{x, y, z, xSpeed, ySpeed, zSpeed})
            buf.writeDouble(value);
    }

    @Override
    public void read(FriendlyByteBuf buf) {
        // The type key is read first because it decides how the particle data that follows is
        // decoded.
        particle = readParticle(ForgeRegistries.PARTICLE_TYPES.getValue(buf.m_130281_()), buf);
        x = buf.readDouble();
        y = buf.readDouble();
        z = buf.readDouble();
        xSpeed = buf.readDouble();
        ySpeed = buf.readDouble();
        zSpeed = buf.readDouble();
    }

    /**
     * Binding T to the type lets its deserializer return the matching options class without an
     * unchecked cast.
     */
    private static <T extends ParticleOptions> T readParticle(ParticleType<T> type, FriendlyByteBuf buf) {
        return type.m_123743_().m_6507_(type, buf);
    }

    @Override
    public void clientExecute(PacketContext ctx) {
        Minecraft.m_91087_().f_91073_.m_6493_(particle, true, x, y, z, xSpeed, ySpeed, zSpeed);
    }
}
