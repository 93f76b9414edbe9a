/*
 * Flips a PlayerSkills flag that scales attribute f_22281_ by 1.5. Turning it on saves the
 * m_22115_ value and sets 1.5 times it, and turning it off restores the saved value, e.g. 4.0 →
 * 6.0 → 4.0. Both branches sync afterwards.
 */
package com.cyronix.mralxart.arcane_abilities.utils;

import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkills;
import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkillsUtils;

import java.util.Optional;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class ToggleUtils {
    public static void toggle(Player player) {
        // Optional.get throws when the player lacks the capability, so it must already be
        // attached.
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        double currentDamage = player.m_21051_(Attributes.f_22281_).m_22115_();

        if (!capability.get().isFSkill3Enabled()) {
            capability.get().setPlayerDamage(currentDamage);
            capability.get().setFSkill3Enabled(true);
            player.m_21051_(Attributes.f_22281_).m_22100_(currentDamage * 1.5);

            PlayerSkillsUtils.sync(player);
        } else {
            player.m_21051_(Attributes.f_22281_).m_22100_(capability.get().getPlayerDamage());

            capability.get().setFSkill3Enabled(false);

            PlayerSkillsUtils.sync(player);
        }
    }
}
