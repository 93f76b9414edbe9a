// Small working replacement for Brigadier's CommandNode, written from this project's callers: a literal (no type) or an argument.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private Command<S> command;

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
    }

    public String getName() { return name; }
    public Command<S> getCommand() { return command; }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public boolean canUse(S source) { return requirement.test(source); }
    public boolean isArgument() { return type != null; }

    /** A child of the same name is merged: its command replaced when the new one has one, its children merged. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.get(node.name);
        if (old == null) {
            children.put(node.name, node);
            return;
        }
        if (node.command != null) old.command = node.command;
        node.getChildren().forEach(old::addChild);
    }

    /** The literal child matching the next word if there is one, else every argument child. */
    public Collection<CommandNode<S>> getRelevantNodes(String input, int cursor) {
        int end = input.indexOf(' ', cursor);
        CommandNode<S> literal = children.get(input.substring(cursor, end < 0 ? input.length() : end));
        if (literal != null && !literal.isArgument()) return List.of(literal);
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : children.values()) if (child.isArgument()) arguments.add(child);
        return arguments;
    }

    /** Reads this node's token: the literal text, or the argument's value. */
    public Object parse(StringReader reader) throws CommandSyntaxException {
        if (type != null) return type.parse(reader);
        int start = reader.getCursor();
        if (!reader.getString().startsWith(name, start)) throw new CommandSyntaxException("Expected literal " + name, reader.getString(), start);
        reader.setCursor(start + name.length());
        return name;
    }
}
