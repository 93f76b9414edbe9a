// Stand-in for Minecraft's net.minecraft.client.renderer.RenderStateShard (plain host replacement, see README).
package net.minecraft.client.renderer;

import java.util.function.Supplier;

public abstract class RenderStateShard {
    protected final String name;
    private final Runnable setup, clear;

    public RenderStateShard(String name, Runnable setup, Runnable clear) {
        this.name = name;
        this.setup = setup;
        this.clear = clear;
    }

    public void m_110185_() {
        setup.run();
    }

    public void m_110188_() {
        clear.run();
    }

    @Override
    public String toString() {
        return name;
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setup, Runnable clear) {
            super(name, setup, clear);
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public final boolean writeColor, writeDepth;

        public WriteMaskStateShard(boolean writeColor, boolean writeDepth) {
            // Setup and clear are no-ops here and in the shards below; the game's versions set the
            // write masks, lightmap, shader or texture.
            super("write_mask_state", () -> {}, () -> {});
            this.writeColor = writeColor;
            this.writeDepth = writeDepth;
        }
    }

    public static class LightmapStateShard extends RenderStateShard {
        public final boolean lightmap;

        public LightmapStateShard(boolean lightmap) {
            super("lightmap", () -> {}, () -> {});
            this.lightmap = lightmap;
        }
    }

    public static class ShaderStateShard extends RenderStateShard {
        public final Supplier<ShaderInstance> shader;

        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            super("shader", () -> {}, () -> {});
            this.shader = shader;
        }
    }

    public static class TextureStateShard extends RenderStateShard {
        public final net.minecraft.resources.ResourceLocation texture;

        public TextureStateShard(net.minecraft.resources.ResourceLocation texture) {
            super("texture", () -> {}, () -> {});
            this.texture = texture;
        }
    }
}
