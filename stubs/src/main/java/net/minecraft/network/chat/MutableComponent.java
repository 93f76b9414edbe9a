// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: literal or translated text, styles and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    /**
     * Only %s and %n$s are replaced; "%%" stays as two percent signs, whereas the game prints one.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s");
    private final String text;
    private final Object[] args;
    public final List<Component> siblings = new ArrayList<>();
    public final List<ChatFormatting> formats = new ArrayList<>();

    /** args == null: literal text; otherwise text is a translation key. */
    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }

    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent m_130940_(ChatFormatting format) { formats.add(format); return this; }

    private String contents() {
        if (args == null) return text;
        Matcher m = ARG.matcher(Language.m_128107_().m_6834_(text));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            Object arg = i < args.length ? args[i] : "";
            m.appendReplacement(out, Matcher.quoteReplacement(arg instanceof Component c ? c.getString() : String.valueOf(arg)));
        }
        return m.appendTail(out).toString();
    }

    @Override
    public String getString() {
        StringBuilder s = new StringBuilder(contents());
        for (Component c : siblings) s.append(c.getString());
        return s.toString();
    }

    @Override public String toString() { return getString(); }
}
