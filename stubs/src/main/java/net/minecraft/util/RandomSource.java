// Stand-in for Minecraft's net.minecraft.util.RandomSource (plain host replacement, see README).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /**
     * Seeds a java.util.Random from a fresh Random, whereas the game's factory draws a unique seed
     * for its own generator class.
     */
    static RandomSource m_216327_() { return new Seeded(new Random().nextLong()); }
    static RandomSource m_216335_(long seed) { return new Seeded(seed); }

    int m_188503_(int bound);
    boolean m_188499_();
    float m_188501_();
    double m_188500_();
    double m_188583_();

    default int m_216339_(int origin, int bound) {
        if (origin >= bound) throw new IllegalArgumentException("bound - origin is non positive");
        return origin + m_188503_(bound - origin);
    }

    default int m_216332_(int min, int max) { return min + m_188503_(max - min + 1); }

    /** java.util.Random behind the interface; tests may subclass it to fix values. */
    class Seeded implements RandomSource {
        private final Random random;

        public Seeded(long seed) { random = new Random(seed); }

        public int m_188503_(int bound) { return random.nextInt(bound); }
        public boolean m_188499_() { return random.nextBoolean(); }
        public float m_188501_() { return random.nextFloat(); }
        public double m_188500_() { return random.nextDouble(); }
        public double m_188583_() { return random.nextGaussian(); }
    }
}
