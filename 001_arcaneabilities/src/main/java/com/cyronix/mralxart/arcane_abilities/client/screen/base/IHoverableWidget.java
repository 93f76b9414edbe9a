package com.cyronix.mralxart.arcane_abilities.client.screen.base;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Marks a widget that renders something, such as a tooltip, while hovered.
 */
public interface IHoverableWidget {
    /**
     * Implementations here scale and translate the pose stack and leave that applied on return.
     */
    void onHovered(GuiGraphics guiGraphics, int mouseX, int mouseY);
}
