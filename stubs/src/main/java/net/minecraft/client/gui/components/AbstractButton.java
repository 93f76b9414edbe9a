// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractButton (plain host replacement, see README).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void m_5691_();

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Records no label; inactive buttons get the normal row, not the game's greyed one.
        guiGraphics.m_280163_(new ResourceLocation("textures/gui/widgets.png"), m_252754_(), m_252907_(), 0, f_93622_ ? 86 : 66, f_93618_, f_93619_, 256, 256);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        m_5691_();
    }
}
