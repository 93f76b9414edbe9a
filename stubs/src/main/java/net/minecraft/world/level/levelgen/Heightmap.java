// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap (plain host replacement, see README).
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE, OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

        /** By the constant's name, as in the game's data files. */
        public static final Codec<Types> f_64274_ = Codec.STRING.xmap(Types::valueOf, Types::name);
    }
}
