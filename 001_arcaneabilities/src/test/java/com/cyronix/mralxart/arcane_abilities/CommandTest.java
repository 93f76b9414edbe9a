/*
 * Runs the arcane_abilities skillPoints command through the test server's dispatcher and checks
 * the player's points afterwards. One case chains SET, ADD and TAKE against one player, by name
 * and by selector. The other checks that four inputs each throw a syntax error and leave the
 * points alone: a low-permission source, a lowercase action, an unknown action and a missing
 * number.
 */
package com.cyronix.mralxart.arcane_abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkillsUtils;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import org.junit.jupiter.api.Test;

/** The arcane_abilities skillPoints command, run through the server's dispatcher. */
class CommandTest {
    private final TestHost host = new TestHost();
    private final CommandDispatcher<CommandSourceStack> dispatcher = host.server.m_129892_().m_82094_();

    @Test
    void setAddAndTakeChangeThePlayersPoints() throws CommandSyntaxException {
        CommandSourceStack console = host.server.m_129893_();
        dispatcher.execute("arcane_abilities skillPoints SET Dev 7", console);
        assertEquals(7, PlayerSkillsUtils.getSkillPoints(host.player));
        dispatcher.execute("arcane_abilities skillPoints ADD @a 5", console);
        assertEquals(12, PlayerSkillsUtils.getSkillPoints(host.player));
        dispatcher.execute("arcane_abilities skillPoints TAKE Dev 20", console);
        // TAKE is not clamped at zero: 12 minus 20 gives -8.
        assertEquals(-8, PlayerSkillsUtils.getSkillPoints(host.player));
    }

    @Test
    void lowPermissionUnknownActionAndMissingNumberAreRefused() throws CommandSyntaxException {
        CommandSourceStack console = host.server.m_129893_();
        dispatcher.execute("arcane_abilities skillPoints SET Dev 3", console);
        // A source at permission level 0 is refused even for a well-formed SET.
        CommandSourceStack player = new CommandSourceStack(host.server, host.player, 0);
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("arcane_abilities skillPoints SET Dev 9", player));
        // Actions are matched case-sensitively, so lowercase set fails just like the unknown
        // MULTIPLY.
        for (String command : List.of("arcane_abilities skillPoints set Dev 9", "arcane_abilities skillPoints MULTIPLY Dev 9",
                "arcane_abilities skillPoints ADD Dev"))
            assertThrows(CommandSyntaxException.class, () -> dispatcher.execute(command, console), command);
        // Still 3 from the console's SET, which shows that none of the refused commands changed
        // anything.
        assertEquals(3, PlayerSkillsUtils.getSkillPoints(host.player));
    }
}
