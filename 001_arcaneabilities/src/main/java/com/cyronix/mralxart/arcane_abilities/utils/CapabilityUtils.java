/*
 * Single lookup of a player's PlayerSkills under CapabilityRegistry.DATA; callers receive it
 * unresolved and must resolve it and handle absence themselves.
 */
package com.cyronix.mralxart.arcane_abilities.utils;

import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkills;
import com.cyronix.mralxart.arcane_abilities.init.CapabilityRegistry;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;

public class CapabilityUtils {
    public static LazyOptional<PlayerSkills> getSkillsCapability(Player player) {
        return player.getCapability(CapabilityRegistry.DATA);
    }
}
