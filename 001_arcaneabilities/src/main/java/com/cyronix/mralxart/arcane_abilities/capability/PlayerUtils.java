/*
 * Gives string-keyed read and write access to the nine experience and level counters in a player's
 * skills capability, so callers can pick a counter by name instead of calling its own getter or
 * setter. Both methods resolve the capability through CapabilityUtils. Reads answer 0 when the
 * capability is absent. Writes push the changed data to the other side through
 * PlayerSkillsUtils.sync.
 */
package com.cyronix.mralxart.arcane_abilities.capability;

import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkills;
import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkillsUtils;
import com.cyronix.mralxart.arcane_abilities.utils.CapabilityUtils;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;

public class PlayerUtils {
    /**
     * Matches skillName case-sensitively against nine fixed keys. For example "fightLvl" returns
     * getFightLvl(), while "FightLvl", an unknown key or a player without the capability all fall
     * through to 0. A result of 0 therefore cannot tell a real zero from a miss.
     */
    public static int getSkillValue(Player player, String skillName) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();

        if (capability.isPresent()) {
            switch (skillName) {
                case "skillXp" -> {
                    return capability.get().getSkillXp();
                }
                case "miningXp" -> {
                    return capability.get().getMiningXp();
                }
                case "miningLvl" -> {
                    return capability.get().getMiningLvl();
                }
                case "fightXp" -> {
                    return capability.get().getFightXp();
                }
                case "fightLvl" -> {
                    return capability.get().getFightLvl();
                }
                case "magicXp" -> {
                    return capability.get().getMagicXp();
                }
                case "magicLvl" -> {
                    return capability.get().getMagicLvl();
                }
                case "playerXp" -> {
                    return capability.get().getPlayerXp();
                }
                case "playerLvl" -> {
                    return capability.get().getPlayerLvl();
                }
            }
        }
        return 0;
    }

    /**
     * Writes num to the counter named by skillName, using the same nine keys as getSkillValue;
     * with no capability it does nothing and sends nothing.
     */
    public static void setSkillValue(Player player, String skillName, int num) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();

        if (capability.isPresent()) {
            switch (skillName) {
                case "skillXp" -> {
                    capability.get().setSkillXp(num);
                }
                case "miningXp" -> capability.get().setMiningXp(num);
                case "miningLvl" -> capability.get().setMiningLvl(num);
                case "fightXp" -> capability.get().setFightXp(num);
                case "fightLvl" -> capability.get().setFightLvl(num);
                case "magicXp" -> capability.get().setMagicXp(num);
                case "magicLvl" -> capability.get().setMagicLvl(num);
                case "playerXp" -> capability.get().setPlayerXp(num);
                case "playerLvl" -> capability.get().setPlayerLvl(num);
            }
            // Runs whenever the capability exists, even if skillName matched no case, so an
            // unknown key still triggers a sync of unchanged data.
            PlayerSkillsUtils.sync(player);
        }
    }

}
