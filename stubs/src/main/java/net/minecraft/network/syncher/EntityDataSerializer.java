// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer (plain host replacement, see README).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
