// Stand-in for Minecraft's net.minecraft.world.level.levelgen.RandomState (plain host replacement, see README): no noise here.
package net.minecraft.world.level.levelgen;

public class RandomState {
}
