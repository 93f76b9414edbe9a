/*
 * Decodes each of the three structure codecs from a settings map. It checks the generation start
 * each produces for a fixed chunk, the bounds on "size", and that each structure and its
 * registered type point back at each other.
 */
package com.cyronix.mralxart.dungeonecho;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cyronix.mralxart.dungeonecho.init.StructureRegistry;
import com.cyronix.mralxart.dungeonecho.structures.JungleDungeon;
import com.cyronix.mralxart.dungeonecho.structures.MazeManicore;
import com.cyronix.mralxart.dungeonecho.structures.SnowStructure;
import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import org.junit.jupiter.api.Test;

/** Dungeon Echo's three jigsaw structures: decoded from their data, where they start, and their types. */
class StructureTest {
    private final TestHost host = new TestHost();

    /**
     * Every setting except "size" is fixed; the immutable map is copied into a HashMap so size can
     * be added.
     */
    private static Map<String, Object> data(int size) {
        Map<String, Object> data = new HashMap<>(Map.of("biomes", "#minecraft:is_overworld", "step", "surface_structures",
                "start_pool", "dungeon_echo:maze/start", "start_height", Map.of("absolute", 10), "max_distance_from_center", 80));
        data.put("size", size);
        return data;
    }

    /**
     * Asks for a start in chunk (2, -3) at the given terrain height; an empty result becomes null.
     */
    private static Structure.GenerationStub start(MazeManicore structure, int terrainHeight) {
        return structure.m_214086_(new Structure.GenerationContext(new ChunkPos(2, -3), terrainHeight, 1)).orElse(null);
    }

    @Test
    void eachStructureStartsAtTheChunkCornerOnlyWhereTheTerrainIsBelow150() {
        for (Codec<? extends MazeManicore> codec : List.of(MazeManicore.CODEC, SnowStructure.CODEC, JungleDungeon.CODEC)) {
            MazeManicore structure = codec.decode(data(5));
            Structure.GenerationStub stub = start(structure, 149);
            // Chunk (2, -3) has its corner at x 2*16 = 32 and z -3*16 = -48, and y 10 comes from
            // the absolute start height. The size value becomes the maximum depth.
            assertEquals(new BlockPos(32, 10, -48), stub.f_226669_());
            assertEquals("dungeon_echo:maze/start", stub.startPool().m_203334_().name.toString());
            assertEquals(5, stub.maxDepth());
            // A terrain height of 149 gives a start and 150 does not, so the limit is strictly
            // below 150.
            assertNull(start(structure, 150));
        }
    }

    @Test
    void sizeOutside0To30IsRefused() {
        // Both ends, 0 and 30, are accepted, while -1 and 31 make decoding throw.
        assertEquals(0, start(MazeManicore.CODEC.decode(data(0)), 64).maxDepth());
        assertEquals(30, start(SnowStructure.CODEC.decode(data(30)), 64).maxDepth());
        for (int size : new int[] {-1, 31})
            assertThrows(IllegalArgumentException.class, () -> JungleDungeon.CODEC.decode(data(size)));
    }

    @Test
    void eachStructureAnswersItsOwnType() {
        Map<Codec<? extends MazeManicore>, StructureType<?>> types = Map.of(MazeManicore.CODEC, StructureRegistry.MAZE_MANICORE.get(),
                SnowStructure.CODEC, StructureRegistry.SNOW_STRUCTURE.get(), JungleDungeon.CODEC, StructureRegistry.JUNGLE_DUNGEON.get());
        types.forEach((codec, type) -> {
            // The decoded structure reports its registered type, and that type hands back the same
            // codec.
            assertSame(type, codec.decode(data(5)).m_213658_());
            assertSame(codec, type.m_226884_());
        });
    }
}
