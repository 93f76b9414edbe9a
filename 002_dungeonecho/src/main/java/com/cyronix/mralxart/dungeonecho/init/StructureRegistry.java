/*
 * Declares three structure types under the dungeon_echo namespace, each tying a structure class to
 * its CODEC. The game then uses that codec to read and write the structure's settings. All three
 * go through explicitStructureTypeTyping, which adapts a codec into a StructureType.
 */
package com.cyronix.mralxart.dungeonecho.init;

import com.cyronix.mralxart.dungeonecho.structures.JungleDungeon;
import com.cyronix.mralxart.dungeonecho.structures.MazeManicore;
import com.cyronix.mralxart.dungeonecho.structures.SnowStructure;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class StructureRegistry {
    public static final DeferredRegister<StructureType<?>> DEFERRED_REGISTRY_STRUCTURE =
            DeferredRegister.create(Registries.f_256938_, "dungeon_echo");

    public static final RegistryObject<StructureType<MazeManicore>> MAZE_MANICORE =
           DEFERRED_REGISTRY_STRUCTURE.register("maze_manicore", () -> explicitStructureTypeTyping(MazeManicore.CODEC));

    public static final RegistryObject<StructureType<SnowStructure>> SNOW_STRUCTURE =
            DEFERRED_REGISTRY_STRUCTURE.register("snow_structure", () -> explicitStructureTypeTyping(SnowStructure.CODEC));

    public static final RegistryObject<StructureType<JungleDungeon>> JUNGLE_DUNGEON =
            DEFERRED_REGISTRY_STRUCTURE.register("jungle_dungeon", () -> explicitStructureTypeTyping(JungleDungeon.CODEC));

    /**
     * StructureType's single abstract method returns the codec, so a lambda is enough. The generic
     * parameter lets each RegistryObject carry StructureType of its own structure class without a
     * cast.
     */
    private static <T extends Structure> StructureType<T> explicitStructureTypeTyping(Codec<T> structureCodec) {
        return () -> structureCodec;
    }
}
