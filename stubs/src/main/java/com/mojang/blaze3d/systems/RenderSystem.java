// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem (plain host replacement, see README): GL state kept in fields.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static boolean blend;
    public static int srcFactor = 770, dstFactor = 771;
    public static final float[] shaderColor = {1, 1, 1, 1};
    public static final ResourceLocation[] shaderTextures = new ResourceLocation[12];

    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    public static void defaultBlendFunc() { blendFunc(770, 771); }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {
        blendFunc(src.value, dst.value);
    }

    public static void blendFunc(int src, int dst) {
        srcFactor = src;
        dstFactor = dst;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }

    public static float[] getShaderColor() { return shaderColor; }

    /**
     * A unit outside 0 to 11 throws ArrayIndexOutOfBoundsException here, while Minecraft's
     * RenderSystem ignores such a unit.
     */
    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTextures[unit] = texture; }
}
