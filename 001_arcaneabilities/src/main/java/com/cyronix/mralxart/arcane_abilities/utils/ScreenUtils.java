package com.cyronix.mralxart.arcane_abilities.utils;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.resources.ResourceLocation;

public class ScreenUtils {
    /**
     * Stretches the border texture over the tooltip box, which is 19 pixels wider and taller than
     * its text.
     */
    public static void drawTexturedTooltipBorder(GuiGraphics guiGraphics, ResourceLocation texture, int width, int height, int x, int y) {
        guiGraphics.m_280163_(texture, x, y, 0, 0, width + 19, height + 19, width + 19, height + 19);
    }

    /**
     * In radians, from the centre of the first widget to the centre of the second.
     */
    public static float getAngleBetweenButtons(AbstractWidget first, AbstractWidget second) {
        return (float) Math.atan2(centerY(second) - centerY(first), centerX(second) - centerX(first));
    }

    public static double getDistanceBetweenButtons(AbstractWidget first, AbstractWidget second) {
        return Math.hypot(centerX(second) - centerX(first), centerY(second) - centerY(first));
    }

    private static double centerX(AbstractWidget widget) {
        return widget.m_252754_() + widget.m_5711_() / 2D;
    }

    private static double centerY(AbstractWidget widget) {
        return widget.m_252907_() + widget.m_93694_() / 2D;
    }
}
