// Stand-in for Forge's net.minecraftforge.server.command.EnumArgument (plain host replacement, see README).
package net.minecraftforge.server.command;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Arrays;

/**
 * Offers no tab-completion suggestions, unlike Forge's EnumArgument, which suggests every constant
 * name.
 */
public class EnumArgument<T extends Enum<T>> implements ArgumentType<T> {
    private final Class<T> enumClass;

    private EnumArgument(Class<T> enumClass) { this.enumClass = enumClass; }

    public static <R extends Enum<R>> EnumArgument<R> enumArgument(Class<R> enumClass) { return new EnumArgument<>(enumClass); }

    /** The constant's exact name (case-sensitive, as in Forge). */
    @Override
    public T parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String name = reader.readUnquotedString();
        try {
            return Enum.valueOf(enumClass, name);
        } catch (IllegalArgumentException e) {
            throw new CommandSyntaxException("Enum constant must be one of " + Arrays.toString(enumClass.getEnumConstants()) + ", found " + name,
                    reader.getString(), start);
        }
    }
}
