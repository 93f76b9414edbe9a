/*
 * Button-based widget with an empty label, whose press and narration handlers do nothing, so any
 * behaviour must come from subclasses. isLocked returns false here and decides whether m_7435_
 * passes a sound to the given handler.
 */
package com.cyronix.mralxart.arcane_abilities.client.screen.base;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class AbstractDescriptionWidget extends AbstractButton {
    public final Minecraft MC = Minecraft.m_91087_();
    public AbstractDescriptionWidget(int x, int y, int width, int height) {
        super(x, y, width, height, Component.m_237119_());
    }

    /**
     * The base version never locks, so the sound always plays by default; an override that returns
     * true silences it.
     */
    public boolean isLocked() {
        return false;
    }

    @Override
    public void m_5691_() {
    }

    @Override
    public void m_142291_(NarrationElementOutput narrationElementOutput) {

    }


    // Click sound is suppressed while the widget is locked
    @Override public void m_7435_(SoundManager handler) {
            if(!isLocked()) {
                handler.m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12490_, 1f));
            }

    }
}
