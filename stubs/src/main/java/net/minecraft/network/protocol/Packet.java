// Stand-in for Minecraft's net.minecraft.network.protocol.Packet (plain host replacement, see README).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
