/*
 * Registers the command "arcane_abilities skillPoints <action> <players> <points>". It sets, adds
 * to or subtracts from the stored skill points of every player the selector matches. Each player
 * is read and written through PlayerSkillsUtils one at a time.
 */
package com.cyronix.mralxart.arcane_abilities.command;

import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkillsUtils;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.command.EnumArgument;

public class ArcaneCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only sources for which sender.m_6761_(2) holds can run the command.
        dispatcher.register(Commands.m_82127_("arcane_abilities")
                .requires((sender) -> sender.m_6761_(2))
                .then(Commands.m_82127_("skillPoints")
                        .then(Commands.m_82129_("action", EnumArgument.enumArgument(CommandAction.class))
                                .then(Commands.m_82129_("players", EntityArgument.m_91470_())
                                        .then(Commands.m_82129_("points", IntegerArgumentType.integer()).executes((command) -> {
                                            // The amount can be any int, including negative ones,
                                            // and nothing here clamps it. ADD with -5 lowers the
                                            // points, and TAKE 3 from 2 stores -1.
                                            int level = IntegerArgumentType.getInteger(command, "points");
                                            CommandAction action = command.getArgument("action", CommandAction.class);
                                            Collection<ServerPlayer> players;

                                            try {
                                                players = EntityArgument.m_91477_(command, "players");
                                            } catch (CommandSyntaxException e) {
                                                // The checked exception cannot leave the lambda, so
                                                // it is wrapped in a RuntimeException.
                                                throw new RuntimeException(e);
                                            }

                                            for (ServerPlayer player : players) {
                                                switch (action) {
                                                    case SET:
                                                        PlayerSkillsUtils.setSkillPoints(player, level);
                                                        break;
                                                    case ADD:
                                                        // ADD and TAKE read the current value first: with 10
                                                        // points, ADD 4 stores 14 and TAKE 4 stores 6.
                                                        PlayerSkillsUtils.setSkillPoints(player, PlayerSkillsUtils.getSkillPoints(player) + level);
                                                        break;
                                                    case TAKE:
                                                        PlayerSkillsUtils.setSkillPoints(player, PlayerSkillsUtils.getSkillPoints(player) - level);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Returns 1 however many players the selector matched.
                                            return 1;
                                        }))))));
    }

    /**
     * The action argument is parsed by name into one of these three constants, so every parsed
     * value reaches a case in the switch and the default branch is never taken.
     */
    public enum CommandAction {
        SET,
        ADD,
        TAKE
    }
}
