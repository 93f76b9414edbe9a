// Stand-in for Minecraft's net.minecraft.ChatFormatting (plain host replacement, see README).
package net.minecraft;

public enum ChatFormatting {
    DARK_PURPLE('5'), BOLD('l');

    private final char code;

    ChatFormatting(char code) { this.code = code; }

    @Override public String toString() { return "\u00a7" + code; }
}
