/*
 * Carries a skill id from the client to the server, where the click is applied according to the
 * player's current mode. In "buy" mode an unbought skill is marked purchased for its cost; "swipe"
 * flips whether the skill is active; "upgrade" pays the upgrade cost for one more level. Any other
 * mode string leaves the player unchanged. The work is queued to the main thread with the sending
 * player.
 */
package com.cyronix.mralxart.arcane_abilities.network.messages;

import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkillsUtils;
import com.cyronix.mralxart.arcane_abilities.data.SkillManager;
import com.cyronix.mralxart.arcane_abilities.utils.ToggleUtils;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * A click on a skill: buys, switches or upgrades it by the player's swipe mode.
 */
public class SkillsButtonMessage {
    private final String skillId;

    public SkillsButtonMessage(String skillId) {
        this.skillId = skillId;
    }

    public SkillsButtonMessage(FriendlyByteBuf buf) {
        this(buf.m_130277_());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(skillId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> handleButtonAction(ctx.get().getSender(), skillId));
        ctx.get().setPacketHandled(true);
    }

    public static void handleButtonAction(Player player, String skillId) {
        switch (PlayerSkillsUtils.getSwipe(player)) {
            case "buy" -> {
                // An already purchased skill is skipped, so a repeat click costs nothing.
                // Otherwise points drop by the buy cost, for example from 5 to 4 for a cost of 1.
                if (!PlayerSkillsUtils.isSkillPurchasedById(player, skillId)) {
                    PlayerSkillsUtils.setSkillPoints(player, PlayerSkillsUtils.getSkillPoints(player) - SkillManager.getCostById(skillId));
                    PlayerSkillsUtils.setSkillPurchasedById(player, skillId, true);
                }
            }
            case "swipe" -> {
                PlayerSkillsUtils.setSkillActiveById(player, skillId, !PlayerSkillsUtils.isSkillActiveById(player, skillId));

                // Only f_skill_3 does something beyond the active flag; SkillsScreenTest shows it
                // multiplying a player attribute by 1.5 and restoring it when switched off.
                if ("f_skill_3".equals(skillId))
                    ToggleUtils.toggle(player);
            }
            case "upgrade" -> {
                // Example: with 3 points and an upgrade cost of 3, points fall to 0 and the level
                // rises from 0 to 1.
                PlayerSkillsUtils.setSkillPoints(player, PlayerSkillsUtils.getSkillPoints(player) - SkillManager.getUpCostById(skillId));
                PlayerSkillsUtils.addSkillLevelById(player, skillId, 1);
            }
        }
    }
}
