// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager (plain host replacement, see README): records bound textures.
package net.minecraft.client.renderer.texture;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public final List<ResourceLocation> bound = new ArrayList<>();

    public void m_174784_(ResourceLocation texture) {
        bound.add(texture);
    }
}
