/*
 * Decodes with MazeManicore's codec and rewraps the result through the private constructor, so
 * placement settings are shared and only the reported structure type differs.
 */
package com.cyronix.mralxart.dungeonecho.structures;

import com.cyronix.mralxart.dungeonecho.init.StructureRegistry;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * A jigsaw structure configured like MazeManicore, under its own structure type.
 */
public class SnowStructure extends MazeManicore {
    /**
     * Encoding needs no conversion back, because a SnowStructure already is a MazeManicore.
     */
    public static final Codec<SnowStructure> CODEC = MazeManicore.CODEC.xmap(SnowStructure::new, structure -> structure);

    private SnowStructure(MazeManicore config) {
        super(config);
    }

    @Override
    public StructureType<?> m_213658_() {
        return StructureRegistry.SNOW_STRUCTURE.get();
    }
}
