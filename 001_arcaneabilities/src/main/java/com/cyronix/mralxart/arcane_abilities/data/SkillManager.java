/*
 * Holds a fixed, in-code table of skill definitions and answers lookups on it by skill id. A
 * static initializer fills the list once with four trees of eleven skills each, in the categories
 * mining, fight, magic and player. Each getter does a linear search by id over that list. Unknown
 * ids give Optional.empty() or 0.
 */
package com.cyronix.mralxart.arcane_abilities.data;

import com.cyronix.mralxart.arcane_abilities.skills.Skill;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class SkillManager {
    private String id;
    private int maxLevel;
    private int cost;

    public SkillManager() {
    }


    /**
     * All entries are added in the static block, and nothing in this class adds or removes any
     * later. getDefaultSkills hands out copies of the list, but the SkillsBuilder objects inside
     * them are shared.
     */
    private static final List<SkillsBuilder> defaultSkills = new ArrayList<>();

    static {

        //Первая Ветка
        defaultSkills.add(SkillsBuilder.builder().id("m_skill_1").maxLevel(1).cost(1).upcost(0).reqLvl(0)
                .connections(new ArrayList<>(Arrays.asList("m_skill_2", "m_skill_3", "m_skill_4", "m_skill_5"))).category("mining").build());

        // Every tree has the same shape. skill_1 links to skills 2–5, and each of those links to
        // two of skills 6–11, with neighbours sharing one child. So 7 and 10 each have two
        // parents, while 6, 8, 9 and 11 have one. Skills 6–11 are given no connections.
        defaultSkills.add(SkillsBuilder.builder().id("m_skill_2").maxLevel(1).cost(3).upcost(0).reqLvl(4)
                .connections(new ArrayList<>(Arrays.asList("m_skill_6", "m_skill_7"))).category("mining").build());
        defaultSkills.add(SkillsBuilder.builder().id("m_skill_3").maxLevel(1).cost(5).upcost(0).reqLvl(3)
                .connections(new ArrayList<>(Arrays.asList("m_skill_7", "m_skill_8"))).category("mining").build());
        defaultSkills.add(SkillsBuilder.builder().id("m_skill_4").maxLevel(1).cost(5).upcost(0).reqLvl(7)
                .connections(new ArrayList<>(Arrays.asList("m_skill_9", "m_skill_10"))).category("mining").build());
        defaultSkills.add(SkillsBuilder.builder().id("m_skill_5").maxLevel(1).cost(3).upcost(0).reqLvl(11)
                .connections(new ArrayList<>(Arrays.asList("m_skill_10", "m_skill_11"))).category("mining").build());

        // In the mining tree only the multi-level skills get a non-zero upcost: m_skill_6 (4
        // levels, upcost 1) and m_skill_8 (2 levels, upcost 1).
        defaultSkills.add(SkillsBuilder.builder().id("m_skill_6").maxLevel(4).cost(3).upcost(1).reqLvl(5)
                .category("mining").build());
        defaultSkills.add(SkillsBuilder.builder().id("m_skill_7").maxLevel(1).cost(6).upcost(0).reqLvl(18)
                .category("mining").build());
        defaultSkills.add(SkillsBuilder.builder().id("m_skill_8").maxLevel(2).cost(5).upcost(1).reqLvl(8)
                .category("mining").build());
        defaultSkills.add(SkillsBuilder.builder().id("m_skill_9").maxLevel(1).cost(5).upcost(0).reqLvl(14)
                .category("mining").build());

        defaultSkills.add(SkillsBuilder.builder().id("m_skill_10").maxLevel(1).cost(5).upcost(0).reqLvl(20)
                .category("mining").build());
        defaultSkills.add(SkillsBuilder.builder().id("m_skill_11").maxLevel(1).cost(7).upcost(0).reqLvl(24)
                .category("mining").build());

        //Вторая Ветка

        defaultSkills.add(SkillsBuilder.builder().id("f_skill_1").maxLevel(1).cost(3).upcost(0).reqLvl(0)
                .connections(new ArrayList<>(Arrays.asList("f_skill_2", "f_skill_3", "f_skill_4", "f_skill_5"))).category("fight").build());

        defaultSkills.add(SkillsBuilder.builder().id("f_skill_2").maxLevel(1).cost(4).upcost(0).reqLvl(7)
                .connections(new ArrayList<>(Arrays.asList("f_skill_6", "f_skill_7"))).category("fight").build());
        defaultSkills.add(SkillsBuilder.builder().id("f_skill_3").maxLevel(1).cost(5).upcost(3).reqLvl(5)
                .connections(new ArrayList<>(Arrays.asList("f_skill_7", "f_skill_8"))).category("fight").build());
        // f_skill_4 allows six levels, with cost 5 and upcost 3. How these combine per level is up
        // to the callers of getCostById and getUpCostById, not this class.
        defaultSkills.add(SkillsBuilder.builder().id("f_skill_4").maxLevel(6).cost(5).upcost(3).reqLvl(8)
                .connections(new ArrayList<>(Arrays.asList("f_skill_9", "f_skill_10"))).category("fight").build());
        defaultSkills.add(SkillsBuilder.builder().id("f_skill_5").maxLevel(4).cost(5).upcost(3).reqLvl(5)
                .connections(new ArrayList<>(Arrays.asList("f_skill_10", "f_skill_11"))).category("fight").build());

        defaultSkills.add(SkillsBuilder.builder().id("f_skill_6").maxLevel(1).cost(10).upcost(0).reqLvl(15)
                .category("fight").build());
        defaultSkills.add(SkillsBuilder.builder().id("f_skill_7").maxLevel(5).cost(4).upcost(3).reqLvl(12)
                .category("fight").build());
        defaultSkills.add(SkillsBuilder.builder().id("f_skill_8").maxLevel(4).cost(5).upcost(2).reqLvl(8)
                .category("fight").build());
        // reqLvl is set per skill and is not derived from the parent. f_skill_9 needs 6 while its
        // parent f_skill_4 needs 8, and f_skill_11 needs 0 while its parent f_skill_5 needs 5.
        defaultSkills.add(SkillsBuilder.builder().id("f_skill_9").maxLevel(1).cost(6).upcost(0).reqLvl(6)
                .category("fight").build());
        defaultSkills.add(SkillsBuilder.builder().id("f_skill_10").maxLevel(1).cost(5).upcost(0).reqLvl(17)
                .category("fight").build());
        defaultSkills.add(SkillsBuilder.builder().id("f_skill_11").maxLevel(1).cost(5).upcost(3).reqLvl(0)
                .category("fight").build());


        //Третья Ветка

        defaultSkills.add(SkillsBuilder.builder().id("g_skill_1").maxLevel(5).cost(3).upcost(0).reqLvl(0)
                .connections(new ArrayList<>(Arrays.asList("g_skill_2", "g_skill_3", "g_skill_4", "g_skill_5"))).category("magic").build());

        // In the magic tree every skill after the first allows ten levels with cost 5 and upcost
        // 3. They differ only in reqLvl (0 or 5) and in their links.
        defaultSkills.add(SkillsBuilder.builder().id("g_skill_2").maxLevel(10).cost(5).upcost(3).reqLvl(0)
                .connections(new ArrayList<>(Arrays.asList("g_skill_6", "g_skill_7"))).category("magic").build());
        defaultSkills.add(SkillsBuilder.builder().id("g_skill_3").maxLevel(10).cost(5).upcost(3).reqLvl(5)
                .connections(new ArrayList<>(Arrays.asList("g_skill_7", "g_skill_8"))).category("magic").build());
        defaultSkills.add(SkillsBuilder.builder().id("g_skill_4").maxLevel(10).cost(5).upcost(3).reqLvl(0)
                .connections(new ArrayList<>(Arrays.asList("g_skill_9", "g_skill_10"))).category("magic").build());
        defaultSkills.add(SkillsBuilder.builder().id("g_skill_5").maxLevel(10).cost(5).upcost(3).reqLvl(0)
                .connections(new ArrayList<>(Arrays.asList("g_skill_10", "g_skill_11"))).category("magic").build());

        defaultSkills.add(SkillsBuilder.builder().id("g_skill_6").maxLevel(10).cost(5).upcost(3).reqLvl(5)
                .category("magic").build());
        defaultSkills.add(SkillsBuilder.builder().id("g_skill_7").maxLevel(10).cost(5).upcost(3).reqLvl(0)
                .category("magic").build());
        defaultSkills.add(SkillsBuilder.builder().id("g_skill_8").maxLevel(10).cost(5).upcost(3).reqLvl(0)
                .category("magic").build());
        defaultSkills.add(SkillsBuilder.builder().id("g_skill_9").maxLevel(10).cost(5).upcost(3).reqLvl(0)
                .category("magic").build());
        defaultSkills.add(SkillsBuilder.builder().id("g_skill_10").maxLevel(10).cost(5).upcost(3).reqLvl(0)
                .category("magic").build());
        defaultSkills.add(SkillsBuilder.builder().id("g_skill_11").maxLevel(10).cost(5).upcost(3).reqLvl(0)
                .category("magic").build());

        //Четвертая Ветка

        defaultSkills.add(SkillsBuilder.builder().id("p_skill_1").maxLevel(5).cost(3).upcost(0).reqLvl(0)
                .connections(new ArrayList<>(Arrays.asList("p_skill_2", "p_skill_3", "p_skill_4", "p_skill_5"))).category("player").build());

        // The player tree repeats the magic tree's numbers exactly; only the ids and the category
        // differ.
        defaultSkills.add(SkillsBuilder.builder().id("p_skill_2").maxLevel(10).cost(5).upcost(3).reqLvl(0)
                .connections(new ArrayList<>(Arrays.asList("p_skill_6", "p_skill_7"))).category("player").build());
        defaultSkills.add(SkillsBuilder.builder().id("p_skill_3").maxLevel(10).cost(5).upcost(3).reqLvl(5)
                .connections(new ArrayList<>(Arrays.asList("p_skill_7", "p_skill_8"))).category("player").build());
        defaultSkills.add(SkillsBuilder.builder().id("p_skill_4").maxLevel(10).cost(5).upcost(3).reqLvl(0)
                .connections(new ArrayList<>(Arrays.asList("p_skill_9", "p_skill_10"))).category("player").build());
        defaultSkills.add(SkillsBuilder.builder().id("p_skill_5").maxLevel(10).cost(5).upcost(3).reqLvl(0)
                .connections(new ArrayList<>(Arrays.asList("p_skill_10", "p_skill_11"))).category("player").build());

        defaultSkills.add(SkillsBuilder.builder().id("p_skill_6").maxLevel(10).cost(5).upcost(3).reqLvl(5)
                .category("player").build());
        defaultSkills.add(SkillsBuilder.builder().id("p_skill_7").maxLevel(10).cost(5).upcost(3).reqLvl(0)
                .category("player").build());
        defaultSkills.add(SkillsBuilder.builder().id("p_skill_8").maxLevel(10).cost(5).upcost(3).reqLvl(0)
                .category("player").build());
        defaultSkills.add(SkillsBuilder.builder().id("p_skill_9").maxLevel(10).cost(5).upcost(3).reqLvl(0)
                .category("player").build());
        defaultSkills.add(SkillsBuilder.builder().id("p_skill_10").maxLevel(10).cost(5).upcost(3).reqLvl(0)
                .category("player").build());
        defaultSkills.add(SkillsBuilder.builder().id("p_skill_11").maxLevel(10).cost(5).upcost(3).reqLvl(0)
                .category("player").build());
    }

    // Метод для получения списка всех предопределённых навыков
    public static List<SkillsBuilder> getDefaultSkills() {
        // A new list, so a caller's add, remove or sort leaves the table unchanged. Order is
        // insertion order, one tree after another.
        return new ArrayList<>(defaultSkills);
    }

    // Метод для получения предопределённого навыка по его ID
    public static Optional<SkillsBuilder> getSkillById(String skillId) {
        // The first match wins, and the ids in the table are distinct, so at most one entry can
        // match. A null skillId matches nothing.
        return defaultSkills.stream()
                .filter(skill -> skill.getId().equals(skillId))
                .findFirst();
    }

    // Методы для получения специфических полей по ID
    public static int getMaxLevelById(String skillId) {
        // Each of these getters resolves the id through getSkillById and unwraps one field,
        // falling back to 0 when the id is not in the table.
        return getSkillById(skillId).map(SkillsBuilder::getMaxLevel).orElse(0);
    }

    public static int getCostById(String skillId) {
        return getSkillById(skillId).map(SkillsBuilder::getCost).orElse(0);
    }

    public static int getUpCostById(String skillId) {
        return getSkillById(skillId).map(SkillsBuilder::getUpcost).orElse(0);
    }

    /**
     * A miss cannot be told apart from a real 0 here. getRequiredLevelById("x") and
     * getRequiredLevelById("g_skill_7") both return 0, so use getSkillById when the difference
     * matters.
     */
    public static int getRequiredLevelById(String skillId) {
        return getSkillById(skillId).map(SkillsBuilder::getReqLvl).orElse(0);
    }

    /**
     * An unknown id gives Optional.empty(). A found id whose getConnections returns null, possible
     * for skills 6–11, which set none here, also yields Optional.empty(), because map drops null
     * results.
     */
    public static Optional<List<String>> getConnectionsById(String skillId) {
        return getSkillById(skillId).map(SkillsBuilder::getConnections);
    }

    public static Optional<String> getCategoryById(String skillId) {
        return getSkillById(skillId).map(SkillsBuilder::getCategory);
    }

    /**
     * Same lookup as getSkillById, but the match is converted with SkillsBuilder.toSkill. Each
     * call converts again, and nothing is cached here.
     */
    public static Optional<Skill> getOldSkillById(String skillId) {
        return defaultSkills.stream()
                .filter(skill -> skill.getId().equals(skillId))
                .findFirst().map(SkillsBuilder::toSkill);
    }
}
