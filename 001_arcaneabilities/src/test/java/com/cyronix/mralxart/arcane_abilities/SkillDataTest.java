/*
 * Checks the player's skill capability on the test host. New players hold the default skill list
 * in order, and the serialized tag restores every field into a fresh PlayerCapability. Loading
 * repairs a skill list with a missing default and an unknown entry, and the server's values reach
 * the client copy. The helpers read the capability directly, failing at once if it is absent, and
 * reduce skill lists to ids for comparison.
 */
package com.cyronix.mralxart.arcane_abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkills;
import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkillsUtils;
import com.cyronix.mralxart.arcane_abilities.data.SkillManager;
import com.cyronix.mralxart.arcane_abilities.data.SkillsBuilder;
import com.cyronix.mralxart.arcane_abilities.skills.Skill;
import com.cyronix.mralxart.arcane_abilities.utils.CapabilityUtils;
import java.util.List;
import java.util.function.Function;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

/** The player's skill data: defaults, saving and loading, and the copy the client receives. */
class SkillDataTest {
    private final TestHost host = new TestHost();

    private static PlayerSkills skills(Player player) {
        return CapabilityUtils.getSkillsCapability(player).resolve().orElseThrow();
    }

    private static List<String> ids(List<Skill> skills) {
        return skills.stream().map(Skill::getId).toList();
    }

    @Test
    void newPlayerHoldsTheDefaultSkills() {
        List<String> defaults = SkillManager.getDefaultSkills().stream().map(SkillsBuilder::getId).toList();
        assertEquals(44, defaults.size());
        // List equality means the player's skills must match the defaults id for id and in the
        // same order, not merely contain them.
        assertEquals(defaults, ids(PlayerSkillsUtils.getSkills(host.player)));
    }

    @Test
    void savedDataLoadsBackIntoAFreshCapability() {
        PlayerSkills saved = skills(host.player);
        // Each field gets a distinct value, so two fields swapped during serialization would show
        // up as a mismatch.
        saved.setSkillPoints(6);
        saved.setSkillXp(11);
        saved.setMiningXp(12);
        saved.setMiningLvl(2);
        saved.setFightXp(13);
        saved.setFightLvl(3);
        saved.setMagicXp(14);
        saved.setMagicLvl(4);
        saved.setPlayerXp(15);
        saved.setPlayerLvl(5);
        saved.setCategory("magic");
        saved.setSwipe("upgrade");
        // These calls act on the host player's capability, which is the same object as saved.
        PlayerSkillsUtils.setSkillLevelById(host.player, "p_skill_10", 4);
        PlayerSkillsUtils.setSkillPurchasedById(host.player, "p_skill_10", true);
        PlayerSkillsUtils.setSkillActiveById(host.player, "m_skill_1", true);
        // Loading into a separate instance shows that the tag alone carries the data.
        PlayerSkills loaded = new PlayerSkills.PlayerCapability();
        loaded.deserializeNBT(saved.serializeNBT());
        for (Function<PlayerSkills, Object> value : List.<Function<PlayerSkills, Object>>of(PlayerSkills::getSkillPoints,
                PlayerSkills::getSkillXp, PlayerSkills::getMiningXp, PlayerSkills::getMiningLvl, PlayerSkills::getFightXp,
                PlayerSkills::getFightLvl, PlayerSkills::getMagicXp, PlayerSkills::getMagicLvl, PlayerSkills::getPlayerXp,
                PlayerSkills::getPlayerLvl, PlayerSkills::getCategory, PlayerSkills::getSwipe))
            assertEquals(value.apply(saved), value.apply(loaded));
        // Skill equality covers whole entries, so level, purchase and active flags all have to
        // match.
        assertEquals(saved.getSkills(), loaded.getSkills());
        Skill skill = loaded.getSkills().stream().filter(s -> s.getId().equals("p_skill_10")).findFirst().orElseThrow();
        assertEquals(4, skill.getLevel());
        assertTrue(skill.isPurchased());
        // Index 0 is m_skill_1, the first default, which was set active above.
        assertTrue(loaded.getSkills().get(0).isActive());
    }

    @Test
    void loadingRestoresMissingDefaultsAndDropsUnknownSkills() {
        CompoundTag tag = skills(host.player).serializeNBT();
        // The list is edited in place inside the tag, so deserializeNBT sees the changes.
        ListTag list = tag.m_128437_("skills", 10);
        // Removing entry 0 drops m_skill_1, the first default, from the saved list.
        list.remove(0);
        CompoundTag unknown = new CompoundTag();
        unknown.m_128359_("id", "x_skill_99");
        list.add(unknown);
        PlayerSkills loaded = new PlayerSkills.PlayerCapability();
        loaded.deserializeNBT(tag);
        List<String> loadedIds = ids(loaded.getSkills());
        // Still 44: the missing default is put back and the unknown id is not kept, so the count
        // neither falls nor grows.
        assertEquals(44, loadedIds.size());
        assertTrue(loadedIds.contains("m_skill_1"));
        assertFalse(loadedIds.contains("x_skill_99"));
    }

    @Test
    void clientReceivesTheServersDataAtLoginAndAfterAChange() {
        skills(host.player).setSkillPoints(9);
        // Posting the login event runs CapabilityRegistry's handler, which sends the server data
        // to the client.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(host.player));
        // One tick lets the queued packet work run before the client copy is read.
        host.tick(1);
        assertEquals(9, PlayerSkillsUtils.getSkillPoints(host.client));
        // No second login here: changing a skill level on the server must be enough for the client
        // to catch up within one tick.
        PlayerSkillsUtils.setSkillLevelById(host.player, "f_skill_3", 1);
        host.tick(1);
        assertEquals(1, PlayerSkillsUtils.getSkillLevelById(host.client, "f_skill_3"));
    }
}
