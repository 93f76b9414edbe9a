// Small working replacement for Relics' MathUtils, written from this project's callers.
package it.hurts.sskirillss.relics.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import net.minecraft.util.RandomSource;

public class MathUtils {
    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /** A float in [-1, 1). */
    public static float randomFloat(RandomSource random) {
        return random.m_188501_() * 2F - 1F;
    }
}
