// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (plain host replacement, see README): children and mouse routing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_, f_96544_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {
    }

    public void m_86600_() {
    }

    public void m_7861_() {
    }

    public boolean m_7043_() {
        return true;
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected void m_169413_() {
        renderables.clear();
        children.clear();
    }

    public List<? extends GuiEventListener> m_6702_() {
        return children;
    }

    public Optional<GuiEventListener> m_94729_(double mouseX, double mouseY) {
        return children.stream().filter(c -> c.m_5953_(mouseX, mouseY)).findFirst();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Unlike the game, a handled click sets no focused child and starts no drag.
        for (GuiEventListener child : List.copyOf(children))
            if (child.m_6375_(mouseX, mouseY, button)) return true;
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : List.copyOf(renderables)) r.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Records nothing; the game fills the screen with a darkened gradient or a dirt background
     * here.
     */
    public void m_280273_(GuiGraphics guiGraphics) {
    }
}
