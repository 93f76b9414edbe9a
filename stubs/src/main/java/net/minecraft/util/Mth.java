// Stand-in for Minecraft's net.minecraft.util.Mth (plain host replacement, see README).
package net.minecraft.util;

public class Mth {
    /**
     * Exact Math.sin here; the game reads a lookup table.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); }
    public static float m_14089_(float a) { return (float) Math.cos(a); }
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    public static float m_14154_(float v) { return Math.abs(v); }
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
}
