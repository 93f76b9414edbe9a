// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityArgument (plain host replacement, see README): players only.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Parses a selector (@a, @p, @s, @r) or a player name; resolved against the server's player list when read. */
public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91470_() { return new EntityArgument(); }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            String kind = reader.readUnquotedString();
            if (!List.of("a", "p", "s", "r").contains(kind)) {
                reader.setCursor(start);
                throw new CommandSyntaxException("Unknown selector type '@" + kind + "'", reader.getString(), start);
            }
            return "@" + kind;
        }
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw new CommandSyntaxException("Invalid name or UUID", reader.getString(), start);
        return name;
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        List<ServerPlayer> all = source.m_81377_().m_6846_().m_11314_();
        Entity self = source.m_81373_();
        List<ServerPlayer> found = new ArrayList<>();
        switch (selector) {
            case "@a" -> found.addAll(all);
            case "@s" -> { if (self instanceof ServerPlayer p) found.add(p); }
            case "@r" -> { if (!all.isEmpty()) found.add(all.get((int) (Math.random() * all.size()))); }
            // Measures from the source entity's own position, or from the origin for the console;
            // Minecraft measures from the source's position, which for the console is the world
            // spawn.
            case "@p" -> all.stream().min(Comparator.comparingDouble(p -> distanceSqr(p, self))).ifPresent(found::add);
            default -> { ServerPlayer p = source.m_81377_().m_6846_().m_11255_(selector); if (p != null) found.add(p); }
        }
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        return found;
    }

    /** From the source entity, or from the origin for the console. */
    private static double distanceSqr(Entity p, Entity from) {
        double x = p.m_20185_() - (from == null ? 0 : from.m_20185_()), y = p.m_20186_() - (from == null ? 0 : from.m_20186_()),
                z = p.m_20189_() - (from == null ? 0 : from.m_20189_());
        return x * x + y * y + z * z;
    }
}
