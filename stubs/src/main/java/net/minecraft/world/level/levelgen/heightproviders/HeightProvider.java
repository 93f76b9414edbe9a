// Stand-in for Minecraft's net.minecraft.world.level.levelgen.heightproviders.HeightProvider (plain host replacement, see README).
package net.minecraft.world.level.levelgen.heightproviders;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

/**
 * Decodes a vertical anchor ({"absolute"|"above_bottom"|"below_top": n}) as a constant height, or
 * {"type": "minecraft:constant", "value": anchor} / {"type": "minecraft:uniform", "min_inclusive": anchor, "max_inclusive": anchor}.
 */
public abstract class HeightProvider {
    public static final Codec<HeightProvider> f_161970_ = HeightProvider::decode;

    public abstract int m_213859_(RandomSource random, WorldGenerationContext context);

    private static HeightProvider decode(Object value) {
        if (value instanceof Map<?, ?> map && map.containsKey("type")) {
            String type = new ResourceLocation(Codec.STRING.decode(map.get("type"))).m_135815_();
            if (type.equals("constant")) return between(anchor(map.get("value")), anchor(map.get("value")));
            if (type.equals("uniform")) return between(anchor(map.get("min_inclusive")), anchor(map.get("max_inclusive")));
            // Only constant and uniform are known here; other types Minecraft decodes, such as
            // trapezoid or biased_to_bottom, throw IllegalArgumentException instead.
            throw new IllegalArgumentException("Unknown height provider type: " + type);
        }
        ToIntFunction<WorldGenerationContext> anchor = anchor(value);
        return between(anchor, anchor);
    }

    /** Uniform from min to max inclusive; the min alone when max is not above it. */
    private static HeightProvider between(ToIntFunction<WorldGenerationContext> min, ToIntFunction<WorldGenerationContext> max) {
        return new HeightProvider() {
            @Override
            public int m_213859_(RandomSource random, WorldGenerationContext context) {
                int lo = min.applyAsInt(context), hi = max.applyAsInt(context);
                return lo >= hi ? lo : lo + random.m_188503_(hi - lo + 1);
            }
        };
    }

    private static ToIntFunction<WorldGenerationContext> anchor(Object value) {
        if (value instanceof Map<?, ?> map && map.size() == 1) {
            Map.Entry<?, ?> e = map.entrySet().iterator().next();
            int n = Codec.INT.decode(e.getValue());
            switch (String.valueOf(e.getKey())) {
                case "absolute": return c -> n;
                case "above_bottom": return c -> c.m_142201_() + n;
                case "below_top": return c -> c.m_142201_() + c.m_142208_() - 1 - n;
                default: break;
            }
        }
        throw new IllegalArgumentException("Not a vertical anchor: " + value);
    }
}
