package com.cyronix.mralxart.dungeonecho.structures;

import com.cyronix.mralxart.dungeonecho.init.StructureRegistry;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

/**
 * A jigsaw structure whose settings all come from CODEC.
 */
public class MazeManicore extends Structure {
    /**
     * The order of the fields in group() must match the constructor's parameter order, since apply
     * passes them to MazeManicore::new by position.
     */
    public static final Codec<MazeManicore> CODEC = RecordCodecBuilder.<MazeManicore>mapCodec(instance -> instance
            .group(
                    m_226567_(instance),
                    StructureTemplatePool.f_210555_.fieldOf("start_pool").forGetter(structure -> structure.startPool),//mod.projectname:your_pool
                    ResourceLocation.f_135803_.optionalFieldOf("start_jigsaw_name").forGetter(structure -> structure.startJigsawName),
                    Codec.intRange(0, 30).fieldOf("size").forGetter(structure -> structure.size),//number of structures away from start
                    HeightProvider.f_161970_.fieldOf("start_height").forGetter(structure -> structure.startHeight),
                    Heightmap.Types.f_64274_.optionalFieldOf("project_start_to_heightmap").forGetter(structure -> structure.projectStartToHeightmap),
                    Codec.intRange(1, 128).fieldOf("max_distance_from_center").forGetter(structure -> structure.maxDistanceFromCenter)
            )
            .apply(instance, MazeManicore::new)).codec();

    private final Holder<StructureTemplatePool> startPool;
    private final Optional<ResourceLocation> startJigsawName;
    private final int size;
    private final HeightProvider startHeight;
    private final Optional<Heightmap.Types> projectStartToHeightmap;
    private final int maxDistanceFromCenter;

    public MazeManicore(StructureSettings config,
                      Holder<StructureTemplatePool> startPool,
                      Optional<ResourceLocation> startJigsawName,
                      int size,
                      HeightProvider startHeight,
                      Optional<Heightmap.Types> projectStartToHeightmap,
                      int maxDistanceFromCenter) {
        super(config);
        this.startPool = startPool;
        this.startJigsawName = startJigsawName;
        this.size = size;
        this.startHeight = startHeight;
        this.projectStartToHeightmap = projectStartToHeightmap;
        this.maxDistanceFromCenter = maxDistanceFromCenter;
    }

    /**
     * Lets the other jigsaw structures of this mod share CODEC's settings.
     */
    protected MazeManicore(MazeManicore other) {
        this(other.f_226555_, other.startPool, other.startJigsawName, other.size, other.startHeight, other.projectStartToHeightmap, other.maxDistanceFromCenter);
    }

    /**
     * The height is taken only at the chunk's minimum corner, so terrain elsewhere in the chunk
     * can still be above 150.
     */
    private static boolean extraSpawningChecks(GenerationContext context) {
        ChunkPos chunkPos = context.f_226628_();

        //Only spawn where the terrain at the chunk's corner is lower than 150.
        return context.f_226622_().m_223235_(chunkPos.m_45604_(), chunkPos.m_45605_(), Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                context.f_226629_(), context.f_226624_()) < 150;
    }

    public Optional<GenerationStub> m_214086_(GenerationContext context) {
        // Check if the spot is valid for our structure. This is just as another method for cleanness.
        // Returning an empty optional tells the game to skip this spot as it will not generate the structure.
        if (!extraSpawningChecks(context)) {
            return Optional.empty();
        }

        // Samples the start height and uses the chunk's minimum corner as the start position.
        int startY = this.startHeight.m_213859_(context.f_226626_(), new WorldGenerationContext(context.f_226622_(), context.f_226629_()));
        ChunkPos chunkPos = context.f_226628_();
        BlockPos blockPos = new BlockPos(chunkPos.m_45604_(), startY, chunkPos.m_45605_());

        // The vanilla jigsaw placement builds the structure layout from the start pool.
        Optional<GenerationStub> structurePiecesGenerator =
                JigsawPlacement.m_227238_(
                        // Used to get various structure-related classes.
                        context,
                        // The starting pool to use to create the structure layout from
                        this.startPool,
                        // Can be used to only spawn from one Jigsaw block.
                        this.startJigsawName,
                        // How deep a branch of pieces can go away from center piece. (5 means branches cannot be longer than 5
                        // pieces from center piece)
                        this.size,
                        // The start position of the structure
                        blockPos,
                        // No expansion hack.
                        false,
                        // If present, the height of this heightmap at the start position is added to the start Y.
                        this.projectStartToHeightmap,
                        this.maxDistanceFromCenter);  // Maximum limit for how far pieces can spawn from center.

        return structurePiecesGenerator;
    }

    @Override
    public StructureType<?> m_213658_() {
        // The registry entry is resolved with get() when this is called, not when the class loads.
        return StructureRegistry.MAZE_MANICORE.get();
    }
}
