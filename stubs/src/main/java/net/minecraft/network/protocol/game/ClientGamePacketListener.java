// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener (plain host replacement, see README).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
