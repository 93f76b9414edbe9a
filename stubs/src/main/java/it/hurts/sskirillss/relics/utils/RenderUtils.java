// Small working replacement for Relics' RenderUtils (no rendering in this host), written from this project's callers.
package it.hurts.sskirillss.relics.utils;

import com.mojang.blaze3d.vertex.PoseStack;
import it.hurts.sskirillss.relics.utils.data.AnimationData;

public class RenderUtils {
    public static void renderAnimatedTextureFromCenter(PoseStack poseStack, float x, float y, float texWidth, float texHeight, float width, float height, float scale, AnimationData animation) {
    }
}
