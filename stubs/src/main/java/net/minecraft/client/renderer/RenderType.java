// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType (plain host replacement, see README): a named list of state shards.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private static final Map<ResourceLocation, RenderType> ENTITY_CUTOUT_NO_CULL = new ConcurrentHashMap<>();
    public final VertexFormat format;
    public final VertexFormat.Mode mode;
    public final int bufferSize;
    public final CompositeState state;

    private RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, CompositeState state) {
        super(name, () -> state.shards.forEach(RenderStateShard::m_110185_), () -> state.shards.forEach(RenderStateShard::m_110188_));
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.state = state;
    }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, state);
    }

    public static RenderType m_110452_(ResourceLocation texture) {
        // Cached per texture, but holds only the texture shard, not the shader, lightmap, overlay
        // or transparency the game adds.
        return ENTITY_CUTOUT_NO_CULL.computeIfAbsent(texture, t -> new RenderType("entity_cutout_no_cull",
                DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256,
                CompositeState.m_110628_().add(new TextureStateShard(t)).m_110691_(true)));
    }

    public static final class CompositeState {
        public final List<RenderStateShard> shards;
        public final boolean outline;

        private CompositeState(List<RenderStateShard> shards, boolean outline) {
            this.shards = shards;
            this.outline = outline;
        }

        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private final List<RenderStateShard> shards = new ArrayList<>();

            /**
             * Appends in call order, so repeating a setter adds a second shard; the game keeps one
             * per kind and defaults unset kinds.
             */
            private CompositeStateBuilder add(RenderStateShard shard) {
                shards.add(shard);
                return this;
            }

            public CompositeStateBuilder m_110687_(WriteMaskStateShard shard) { return add(shard); }

            public CompositeStateBuilder m_110671_(LightmapStateShard shard) { return add(shard); }

            public CompositeStateBuilder m_110685_(TransparencyStateShard shard) { return add(shard); }

            public CompositeStateBuilder m_173292_(ShaderStateShard shard) { return add(shard); }

            public CompositeState m_110691_(boolean outline) {
                return new CompositeState(List.copyOf(shards), outline);
            }
        }
    }
}
