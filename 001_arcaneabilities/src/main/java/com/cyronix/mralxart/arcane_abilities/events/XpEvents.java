/*
 * Awards "skillXp" from three sources (broken blocks, relic experience events and sustained
 * sprinting) and turns it into skill points. Every handler reads the current value with
 * PlayerUtils.getSkillValue and writes the sum back with setSkillValue. The player's stored skill
 * data is therefore the shared state, besides the per-player sprint counter. The 250 threshold is
 * checked only in the tick handler, so XP added by the other handlers becomes a point on that
 * player's next server end-of-tick.
 */
package com.cyronix.mralxart.arcane_abilities.events;

import com.cyronix.mralxart.arcane_abilities.capability.PlayerUtils;
import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkillsUtils;
import com.cyronix.mralxart.arcane_abilities.init.EffectRegistry;

import it.hurts.sskirillss.relics.api.events.leveling.ExperienceAddEvent;

import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;

@Mod.EventBusSubscriber(modid  = "arcane_abilities")
public class XpEvents {

    @SubscribeEvent
    public void onBreakBlock(@NotNull BlockEvent.BreakEvent event) {
        BlockState state = event.getState();
        // The gain is 1 + 2 × experience-to-drop × getModifier, and only when the state's m_60800_
        // value here is above zero. Example: 3 experience and an XP_BOOST whose m_19564_() is 0
        // (modifier 1) give 1 + 2·3·1 = 7; with no boost the modifier is 0 and the gain stays 1.
        if(state.m_60800_(event.getPlayer().m_9236_(), event.getPos()) > 0) {
            PlayerUtils.setSkillValue(event.getPlayer(), "skillXp", PlayerUtils.getSkillValue(event.getPlayer(), "skillXp") + (1 + 2 * event.getExpToDrop() * getModifier(event.getPlayer())));
        }
    }
    @SubscribeEvent
    public static void onExperienceAdd(ExperienceAddEvent event) {
        // Events without an entity are skipped; otherwise the entity is cast to Player and half of
        // getAmount() is added.
        if(event.getEntity() == null) return;
        PlayerUtils.setSkillValue((Player) event.getEntity(), "skillXp", PlayerUtils.getSkillValue((Player) event.getEntity(), "skillXp") + (event.getAmount() / 2));
    }

    /**
     * Returns the first active XP_BOOST instance's m_19564_() plus one, or 0 when none is active,
     * which cancels the experience term in onBreakBlock's formula.
     */
    private static int getModifier(Player player) {
        Collection<MobEffectInstance> activeEffects = player.m_21220_();

        MobEffectInstance boostEffect = activeEffects.stream()
                .filter(effect -> effect.m_19544_() == EffectRegistry.XP_BOOST.get())
                .findFirst()
                .orElse(null);

        if (boostEffect != null) {
            return boostEffect.m_19564_() + 1;
        }
        return 0;
    }

    /**
     * Consecutive sprint ticks per player; weak keys let entries go once a player is no longer
     * referenced elsewhere, and a missing entry reads as zero.
     */
    private static final Map<Player, Integer> sprintTickCounter = new WeakHashMap<>();
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        // Each player tick posts START and END on both sides; count once, on the server.
        if (event.phase != TickEvent.Phase.END || player.m_9236_().m_5776_()) return;

        if (player.m_20142_()) {
            sprintTickCounter.merge(player, 1, Integer::sum);
        } else {
            // Any tick where m_20142_() is false drops the entry, so the run must be unbroken to
            // reach the threshold.
            sprintTickCounter.remove(player);
        }

        // 6 × 50 = 300 consecutive ticks earn one skillXp; removing the entry makes the next award
        // need another full 300 rather than firing every tick after.
        if (sprintTickCounter.getOrDefault(player, 0) >= 6 * 50) {
            sprintTickCounter.remove(player);
            PlayerUtils.setSkillValue(player, "skillXp", PlayerUtils.getSkillValue(player, "skillXp") + 1);
        }

        // Runs every server tick whether or not the player sprints. Reaching 250 resets skillXp to
        // 0 (a value of 260 also becomes 0) and grants one skill point with a chat notice.
        if(PlayerUtils.getSkillValue(player, "skillXp") >= 250) {
            PlayerUtils.setSkillValue(player, "skillXp", 0);
            PlayerSkillsUtils.setSkillPoints(player, (PlayerSkillsUtils.getSkillPoints(player) + 1));
            player.m_5661_(Component.m_237113_("§r<§5ArcaneAbilities§r> ").m_7220_(Component.m_237113_("§r+1 SkillPoint")), false);
        }
    }
}
