// Stand-in for Minecraft's net.minecraft.network.chat.FormattedText (plain host replacement, see README).
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
