// Stand-in for Minecraft's net.minecraft.world.level.LightLayer (plain host replacement, see README).
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
