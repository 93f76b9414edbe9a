/*
 * Offers player-level helpers that look up the skills capability through CapabilityUtils, read or
 * change one value in it, and then push the whole serialized capability to the other side with
 * sync. Lookups by id search the list returned by the capability, so changes made to a found Skill
 * land in the stored data. When the capability is absent, getSkills yields a new empty list,
 * lookups find nothing and no sync is sent. mayPlayerPurchase and mayPlayerUpgrade weigh the
 * player's points and skill level against the costs and maximum level kept by SkillManager.
 */
package com.cyronix.mralxart.arcane_abilities.capability.skills;

import com.cyronix.mralxart.arcane_abilities.data.SkillManager;
import com.cyronix.mralxart.arcane_abilities.network.NetworkHandler;
import com.cyronix.mralxart.arcane_abilities.network.messages.CapabilitySyncPacket;
import com.cyronix.mralxart.arcane_abilities.skills.Skill;
import com.cyronix.mralxart.arcane_abilities.utils.CapabilityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class PlayerSkillsUtils {
    public static String getSwipe(Player player) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        return capability.get().getSwipe();
    }

    /**
     * Stores the given string as the swipe value and syncs; with no capability it returns without
     * sending anything.
     */
    public static void setSwipe(Player player, String category) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();

        if (capability.isEmpty()) return;
        capability.get().setSwipe(category);
        sync(player);
    }

    public static String getCategory(Player player) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        return capability.get().getCategory();
    }

    public static void setCategory(Player player, String category) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();

        if (capability.isEmpty()) return;
        capability.get().setCategory(category);
        sync(player);
    }

    /**
     * Answers 0 when the capability is absent, which makes the purchase and upgrade checks below
     * fail for any positive cost.
     */
    public static int getSkillPoints(Player player) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        return capability.map(PlayerSkills::getSkillPoints).orElse(0);
    }

    public static void setSkillPoints(Player player, int num) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();

        if (capability.isEmpty()) return;
        capability.get().setSkillPoints(num);
        sync(player);
    }

    /**
     * Returns the capability's own list, or a new empty list when there is none, so changes made
     * through the result take effect only in the first case.
     */
    public static List<Skill> getSkills(Player player) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        if (capability.isEmpty()) return new ArrayList<>();
        return capability.get().getSkills();
    }

    /**
     * The given list is stored as is, not copied, so later edits to it change the player's data
     * without a sync.
     */
    public static void setSkills(Player player, List<Skill> data) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();

        if (capability.isEmpty()) return;
        capability.get().setSkills(data);
        sync(player);
    }

    /**
     * Sets the level of the first skill with a matching id and syncs; if no skill has that id,
     * nothing changes and nothing is sent.
     */
    public static void setSkillLevelById(Player player, String skillId, int level) {
        List<Skill> skills = getSkills(player);
        Optional<Skill> skillOptional = skills.stream().filter(skill -> skill.getId().equals(skillId)).findFirst();

        skillOptional.ifPresent(skill -> {
            skill.setLevel(level);
            sync(player);
        });
    }

    public static void addSkillLevelById(Player player, String skillId, int levels) {
        List<Skill> skills = getSkills(player);
        Optional<Skill> skillOptional = skills.stream().filter(skill -> skill.getId().equals(skillId)).findFirst();

        skillOptional.ifPresent(skill -> {
            // Adds levels to the current level without checking SkillManager's maximum, so level 2
            // plus 3 gives 5 even when the maximum is 3.
            skill.setLevel(skill.getLevel() + levels);
            sync(player);
        });
    }

    /**
     * Answers 0 both for a missing capability and for an unknown id, the same as for a skill that
     * really is at level 0.
     */
    public static int getSkillLevelById(Player player, String skillId) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        List<Skill> skills = getSkills(player);

        return capability.map(playerSkills -> skills.stream()
                .filter(skill -> skill.getId().equals(skillId))
                .findFirst()
                .map(Skill::getLevel)
                .orElse(0)).orElse(0);
    }

    public static void setSkillPurchasedById(Player player, String skillId, boolean purchased) {
        List<Skill> skills = getSkills(player);
        Optional<Skill> skillOptional = skills.stream().filter(skill -> skill.getId().equals(skillId)).findFirst();

        skillOptional.ifPresent(skill -> {
            skill.setPurchased(purchased);
            sync(player);
        });
    }

    public static void setSkillActiveById(Player player, String skillId, boolean active) {
        List<Skill> skills = getSkills(player);
        Optional<Skill> skillOptional = skills.stream().filter(skill -> skill.getId().equals(skillId)).findFirst();

        skillOptional.ifPresent(skill -> {
            skill.setActive(active);
            sync(player);
        });
    }

    /**
     * Finds the first skill whose connections contain skillId and reports whether that skill is
     * purchased. If no skill points to skillId the answer is true, and with no capability it is
     * false. Example: if b lists a among its connections, a call with "a" returns b's purchased
     * flag.
     */
    public static boolean isConnectedSkillUnlocked(Player player, String skillId) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        if (capability.isPresent()) {
            List<Skill> skills = capability.get().getSkills();

            // Ищем навык, связанный с данным skillId
            Optional<Skill> connectedSkill = skills.stream()
                    .filter(skill -> skill.getConnections().contains(skillId))  // Проверяем, содержит ли список связей данный skillId
                    .findFirst();

            // Проверяем, разблокирован ли связанный навык
            return connectedSkill.map(Skill::isPurchased).orElse(true);
        }
        return false;
    }

    /**
     * Unknown ids and a missing capability both answer false, as in isSkillActiveById.
     */
    public static boolean isSkillPurchasedById(Player player, String skillId) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        List<Skill> skills = getSkills(player);

        return capability.map(playerSkills -> skills.stream()
                .filter(skill -> skill.getId().equals(skillId))
                .findFirst()
                .map(Skill::isPurchased)
                .orElse(false)).orElse(false);
    }

    public static boolean isSkillActiveById(Player player, String skillId) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        List<Skill> skills = getSkills(player);

        return capability.map(playerSkills -> skills.stream()
                .filter(skill -> skill.getId().equals(skillId))
                .findFirst()
                .map(Skill::isActive)
                .orElse(false)).orElse(false);
    }

    /**
     * Returns the first matching skill from the stored list, so changes to it affect the player's
     * data directly but are not sent until sync is called.
     */
    public static Optional<Skill> getSkillById(Player player, String skillId) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        List<Skill> skills = getSkills(player);

        return capability.map(playerSkills -> skills.stream()
                .filter(skill -> skill.getId().equals(skillId))
                .findFirst()).orElse(Optional.empty());
    }

    /**
     * Compares points with the purchase cost only; for example 4 points against a cost of 5 gives
     * false.
     */
    public static boolean mayPlayerPurchase(Player player, String skillId) {
        return getSkillPoints(player) >= SkillManager.getCostById(skillId);
    }

    /**
     * Both conditions must hold: points at least the upgrade cost and current level below the
     * maximum. For example 5 points, cost 3, level 2 and maximum 3 give true, while level 3 gives
     * false.
     */
    public static boolean mayPlayerUpgrade(Player player, String skillId) {
        return getSkillPoints(player) >= SkillManager.getUpCostById(skillId) && getSkillLevelById(player, skillId) < SkillManager.getMaxLevelById(skillId);
    }

    /**
     * Sends the full serialized capability, not just the changed field, so any earlier change made
     * without a sync is carried along too.
     */
    public static void sync(Player player) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();

        if (capability.isPresent()) {
            // A server player's data goes to that player's client and a local player's data goes
            // to the server; any other Player subclass sends nothing.
            if (player instanceof ServerPlayer serverPlayer) {
                NetworkHandler.sendToClient(new CapabilitySyncPacket(capability.get().serializeNBT()), serverPlayer);
            } else if (player instanceof LocalPlayer) {
                NetworkHandler.sendToServer(new CapabilitySyncPacket(capability.get().serializeNBT()));
            }
        }
    }
}
