// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.Structure (plain host replacement, see README).
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public abstract class Structure {
    protected final StructureSettings f_226555_;

    protected Structure(StructureSettings settings) { f_226555_ = settings; }

    /** The settings fields ("biomes", "step", optional "terrain_adaptation") read from the same map as the structure's own. */
    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> m_226567_(RecordCodecBuilder.Instance<S> instance) {
        return StructureSettings.f_226688_.forGetter(s -> s.f_226555_);
    }

    public abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public abstract StructureType<?> m_213658_();

    /** biomes is kept as given (an id, a #tag or a list); step and terrain_adaptation are names. */
    public record StructureSettings(Object f_226689_, String f_226691_, String f_226692_) {
        public static final MapCodec<StructureSettings> f_226688_ = map -> new StructureSettings(((Codec<Object>) v -> v).fieldOf("biomes").decode(map),
                Codec.STRING.fieldOf("step").decode(map), Codec.STRING.optionalFieldOf("terrain_adaptation", "none").decode(map));
    }

    public record GenerationContext(ChunkGenerator f_226622_, RandomState f_226624_, RandomSource f_226626_, ChunkPos f_226628_,
                                    LevelHeightAccessor f_226629_) {
        /** Stand-in helper: a chunk whose terrain stands height high everywhere (change it later via f_226622_().baseHeight). */
        public GenerationContext(ChunkPos chunkPos, int height, long seed) {
            this(new ChunkGenerator(), new RandomState(), RandomSource.m_216335_(seed), chunkPos, new LevelHeightAccessor() {});
            f_226622_.baseHeight = height;
        }
    }

    /** Where the structure starts, from which pool and how deep its pieces may branch. */
    public record GenerationStub(BlockPos f_226669_, Holder<StructureTemplatePool> startPool, int maxDepth) {}
}
