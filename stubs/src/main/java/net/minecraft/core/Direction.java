// Stand-in for Minecraft's net.minecraft.core.Direction (plain host replacement, see README).
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    private static final Direction[] BY_YAW = {SOUTH, WEST, NORTH, EAST};

    public static Direction m_122364_(double yRot) { return BY_YAW[(int) Math.floor(yRot / 90.0 + 0.5) & 3]; }

    public enum Axis { X, Y, Z }
}
