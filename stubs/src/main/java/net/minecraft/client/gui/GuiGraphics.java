// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (plain host replacement, see README): records blits and strings.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

public class GuiGraphics {
    public record Blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, Matrix4f pose) {
    }

    public record Text(String text, int x, int y, int color, Matrix4f pose) {
    }

    public final List<Blit> blits = new ArrayList<>();
    public final List<Text> strings = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    public final MultiBufferSource.BufferSource bufferSource;

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.bufferSource = bufferSource;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    private Matrix4f matrix() {
        return new Matrix4f(pose.m_85850_().m_252922_());
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        // The texture size is not recorded.
        blits.add(new Blit(texture, x, y, width, height, u, v, matrix()));
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int texWidth, int texHeight) {
        // The sampled region size is dropped, so a stretched blit is recorded like an unscaled
        // one.
        blits.add(new Blit(texture, x, y, width, height, u, v, matrix()));
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        String s = text.text();
        strings.add(new Text(s, x, y, color, matrix()));
        return x + font.m_92895_(s) + (shadow ? 1 : 0);
    }
}
