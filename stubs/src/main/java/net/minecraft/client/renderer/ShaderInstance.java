// Stand-in for Minecraft's net.minecraft.client.renderer.ShaderInstance (plain host replacement, see README): reads the shader's json, compiles nothing.
package net.minecraft.client.renderer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    public final ResourceLocation name;
    public final VertexFormat format;
    public final JsonObject json;

    public ShaderInstance(ResourceProvider provider, ResourceLocation name, VertexFormat format) throws IOException {
        this.name = name;
        this.format = format;
        try (InputStream in = provider.open(new ResourceLocation(name.m_135827_(), "shaders/core/" + name.m_135815_() + ".json"))) {
            // Only the json is parsed and kept whole; Minecraft's ShaderInstance also reads its
            // samplers and uniforms and links the programs.
            this.json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Bad shader " + name, e);
        }
    }
}
