// Small working replacement for Relics' Backgrounds, written from this project's callers.
package it.hurts.sskirillss.relics.items.relics.base.data.style.misc;

import net.minecraft.resources.ResourceLocation;

public class Backgrounds {
    public static final ResourceLocation CAVE = new ResourceLocation("relics", "textures/gui/description/backgrounds/cave.png");
    public static final ResourceLocation ICY = new ResourceLocation("relics", "textures/gui/description/backgrounds/icy.png");
}
