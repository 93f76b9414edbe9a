package com.cyronix.mralxart.arcane_abilities.client.screen.base;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Marks a widget that draws itself through {@link #customRenderWidget}.
 */
public interface ICustomRenderWidget {
    /**
     * The widgets here push and pop their own pose transforms inside this call.
     */
    void customRenderWidget(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick);
}
