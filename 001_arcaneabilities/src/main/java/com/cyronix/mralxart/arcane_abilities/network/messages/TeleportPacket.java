/*
 * Sent from client to server with three coordinates; serverExecute moves the sending player to
 * that point. write and read keep the order x, y, z, and the empty constructor is used when the
 * packet is read.
 */
package com.cyronix.mralxart.arcane_abilities.network.messages;

import net.minecraft.network.FriendlyByteBuf;

import org.zeith.hammerlib.net.IPacket;
import org.zeith.hammerlib.net.PacketContext;

/**
 * Asks the server to move the sending player to the given position.
 */
public class TeleportPacket implements IPacket {
    private double x, y, z;

    public TeleportPacket() {
    }

    public TeleportPacket(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
    }

    @Override
    public void read(FriendlyByteBuf buf) {
        x = buf.readDouble();
        y = buf.readDouble();
        z = buf.readDouble();
    }

    @Override
    public void serverExecute(PacketContext ctx) {
        ctx.getSender().m_6021_(x, y, z);
    }
}
