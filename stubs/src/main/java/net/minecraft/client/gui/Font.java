// Stand-in for Minecraft's net.minecraft.client.gui.Font (plain host replacement, see README): 6 px a character, word wrapping.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;

    /**
     * Counts § formatting codes as characters, while the game's width skips them.
     */
    public int m_92895_(String text) {
        return CHAR_WIDTH * text.codePointCount(0, text.length());
    }

    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }

    public int m_92724_(FormattedCharSequence text) {
        return m_92895_(text.text());
    }

    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        int max = Math.max(1, maxWidth / CHAR_WIDTH);
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            if (paragraph.length() <= max) {
                lines.add(paragraph);
                continue;
            }
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (line.length() > 0 && line.length() + 1 + word.length() > max) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                for (; word.length() > max; word = word.substring(max)) lines.add(word.substring(0, max));
                line.append(line.length() > 0 ? " " : "").append(word);
            }
            lines.add(line.toString());
        }
        List<FormattedCharSequence> result = new ArrayList<>();
        for (String line : lines) result.add(() -> line);
        return result;
    }
}
