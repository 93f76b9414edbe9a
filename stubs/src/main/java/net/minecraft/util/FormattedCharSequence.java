// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence: here one plain line of text.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    String text();
}
