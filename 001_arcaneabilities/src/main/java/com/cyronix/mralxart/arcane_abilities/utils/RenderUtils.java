/*
 * Draws a seeded cluster of glowing star rays. STATE blends additively and restores the default
 * blend afterwards. STAR pairs it with the star shader in a triangle render type. render builds
 * each ray as a fan through triangleFan, with brightness and ray count following a 200 tick
 * sawtooth from ClientTickHandler.
 */
package com.cyronix.mralxart.arcane_abilities.utils;

import com.cyronix.mralxart.arcane_abilities.client.ABClient;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

public class RenderUtils {
    public static final RenderStateShard.TransparencyStateShard STATE = new RenderStateShard.TransparencyStateShard("lightning_transparency", () -> {
        RenderSystem.enableBlend();
        // SRC_ALPHA with ONE adds color onto what lies behind, so overlapping rays brighten
        // instead of covering each other.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
    }, () -> {
        RenderSystem.disableBlend();
        RenderSystem.defaultBlendFunc();
    });
    public static final RenderType STAR = RenderType.m_173215_("dungeon_echo:star", DefaultVertexFormat.f_85815_, VertexFormat.Mode.TRIANGLES, 256, true, false, RenderType.CompositeState.m_110628_()
            .m_110687_(new RenderStateShard.WriteMaskStateShard(true, false))
            .m_110671_(new RenderStateShard.LightmapStateShard(false))
            .m_110685_(STATE)
            .m_173292_(new RenderStateShard.ShaderStateShard(ABClient::getStarShader))
            .m_110691_(false));

    public static void triangleFan(Runnable center, Runnable... vertices) {
        triangleFan(center, Arrays.asList(vertices));
    }

    public static void triangleFan(Runnable center, List<Runnable> vertices) {
        // Emits size−1 triangles sharing the center, and nothing with fewer than two vertices;
        // repeating the first rim vertex at the end closes the shape.
        for (int i = 0; i < vertices.size() - 1; i++) {
            center.run();
            vertices.get(i).run();
            vertices.get(i + 1).run();
        }
    }

    public static void render(PoseStack poseStack, MultiBufferSource bufferSource, int color, long seed) {
        VertexConsumer buffer = bufferSource.m_6299_(STAR);
        float ticks = ClientTickHandler.ticksInGame + ClientTickHandler.partialTicks;
        float semiPeriodTicks = 200f;
        // Rises from 0.3 to 0.8 over each 200 ticks, then drops back; at tick 100: 0.5·0.5+0.3 =
        // 0.55.
        float alpha = (ticks % semiPeriodTicks) / semiPeriodTicks * 0.5f + 0.3f;
        // Reseeding every frame replays the same angles, so rays keep their directions while only
        // their count and final spin change.
        Random random = new Random(seed);
        poseStack.m_85836_();
        // alpha 0.3 gives 0.195·90+30 = 47.55, so 48 rays; 0.8 gives 95. Rotations are never
        // popped inside the loop, so each ray turns on from the previous one.
        for (int i = 0; i < (alpha + alpha * alpha) / 2f * 90 + 30; i++) {
            poseStack.m_252781_(Axis.f_252529_.m_252977_(random.nextFloat() * 360f));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(random.nextFloat() * 360f));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(random.nextFloat() * 360f));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(random.nextFloat() * 360f));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(random.nextFloat() * 360f));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(random.nextFloat() * 360f + alpha * 90f));

            float wave = Math.max(0.1f, Mth.m_14154_(Mth.m_14031_(3.1415927f / semiPeriodTicks * ticks)) * 0.9f + 0.1f);
            // At the sine peak wave is 1.0, so flash is 1.5, adding 0.3 to both yOffset and size.
            float flash = wave > 0 ? (wave - 0.7f) / 0.2f : 0;
            float yOffset = random.nextFloat() * 0.2f + 0.1f + flash * 0.2f;
            float size = Math.min(1.01f, random.nextFloat() * 0.2f + 0.1f + flash * 0.2f);

            // Unpacks 0xRRGGBB, so 0xFF8000 gives r 1.0, g about 0.502, b 0.
            float r = ((color & 0xFF0000) >> 16) / 255.0f;
            float g = ((color & 0x00FF00) >> 8) / 255.0f;
            float b = (color & 0x0000FF) / 255.0f;

            Matrix4f mat = poseStack.m_85850_().m_252922_();
            Runnable centerVertex = () -> buffer.m_252986_(mat, 0, 0, 0).m_85950_(r, g, b, alpha).m_5752_();
            // Three points 120° apart at radius size, lifted by yOffset, with transparent color,
            // so each ray fades from its colored center.
            Runnable[] rimVertices = new Runnable[]{
                    () -> buffer.m_252986_(mat, -0.866f * size, yOffset, -0.5f * size).m_6122_(0, 0, 0, 0).m_5752_(),
                    () -> buffer.m_252986_(mat,  0.866f * size, yOffset, -0.5f * size).m_6122_(0, 0, 0, 0).m_5752_(),
                    () -> buffer.m_252986_(mat,  0.000f * size, yOffset,  1.0f * size).m_6122_(0, 0, 0, 0).m_5752_(),
                    () -> buffer.m_252986_(mat, -0.866f * size, yOffset, -0.5f * size).m_6122_(0, 0, 0, 0).m_5752_()
            };
            RenderUtils.triangleFan(centerVertex, rimVertices);
        }
        poseStack.m_85849_();
    }
}
