// Small working replacement for Relics' PacketPlayerMotion: sets the client player's motion.
package it.hurts.sskirillss.relics.network.packets;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;

public class PacketPlayerMotion {
    private final double x, y, z;

    public PacketPlayerMotion(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public PacketPlayerMotion(FriendlyByteBuf buf) {
        this(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
    }

    public void handle() {
        Minecraft.m_91087_().f_91074_.m_20334_(x, y, z);
    }
}
