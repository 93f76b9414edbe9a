// Small working replacement for Brigadier's CommandDispatcher, written from this project's callers: parses words left to right.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private record Parse<S>(Command<S> command, Map<String, Object> arguments, int cursor, CommandSyntaxException error) {}

    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses the whole input down the tree (only nodes the source may use) and runs the command at its end. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> parse = parse(root, input, 0, source, new HashMap<>());
        if (parse.cursor < input.length()) {
            // Any kept child error is thrown here, namely the last failing child's. Brigadier
            // throws a child's own error only when exactly one failed, and otherwise its generic
            // unknown-command or incorrect-argument error.
            if (parse.error != null) throw parse.error;
            throw new CommandSyntaxException(parse.cursor == 0 ? "Unknown command" : "Incorrect argument for command", input, parse.cursor);
        }
        if (parse.command == null) throw new CommandSyntaxException("Unknown command", input, parse.cursor);
        return parse.command.run(new CommandContext<>(source, input, parse.arguments));
    }

    /** The furthest parse among the node's children from cursor on; an argument's parse error is kept when nothing parsed. */
    private Parse<S> parse(CommandNode<S> node, String input, int cursor, S source, Map<String, Object> arguments) {
        Parse<S> best = null;
        CommandSyntaxException error = null;
        for (CommandNode<S> child : node.getRelevantNodes(input, cursor)) {
            if (!child.canUse(source)) continue;
            StringReader reader = new StringReader(input);
            reader.setCursor(cursor);
            Map<String, Object> args = new HashMap<>(arguments);
            try {
                Object value = child.parse(reader);
                if (reader.canRead() && reader.peek() != ' ')
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", input, reader.getCursor());
                if (child.isArgument()) args.put(child.getName(), value);
            } catch (CommandSyntaxException e) {
                error = e;
                continue;
            }
            Parse<S> parse;
            if (reader.canRead(2)) {
                reader.skip();
                parse = parse(child, input, reader.getCursor(), source, args);
            } else {
                parse = new Parse<>(child.getCommand(), args, reader.getCursor(), null);
            }
            // Ties keep the earlier child, whereas Brigadier prefers a candidate that read all the
            // input, then one without errors.
            if (best == null || parse.cursor > best.cursor) best = parse;
        }
        return best != null ? best : new Parse<>(null, arguments, cursor, error);
    }

}
