// Stand-in for Minecraft's net.minecraft.client.gui.narration.NarrationElementOutput (plain host replacement, see README).
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
