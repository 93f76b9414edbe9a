// Stand-in for Minecraft's net.minecraft.network.Connection (plain host replacement, see README; nothing travels over it here).
package net.minecraft.network;

public class Connection {
}
