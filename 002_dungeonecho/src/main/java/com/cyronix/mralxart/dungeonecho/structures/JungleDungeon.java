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
public class JungleDungeon extends MazeManicore {
    /**
     * Encoding needs no conversion back, because a JungleDungeon already is a MazeManicore.
     */
    public static final Codec<JungleDungeon> CODEC = MazeManicore.CODEC.xmap(JungleDungeon::new, structure -> structure);

    private JungleDungeon(MazeManicore config) {
        super(config);
    }

    @Override
    public StructureType<?> m_213658_() {
        return StructureRegistry.JUNGLE_DUNGEON.get();
    }
}
