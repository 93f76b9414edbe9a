/*
 * Holds one skill's definition (id, level cap, costs, required level, category, connected ids) and
 * turns it into a fresh Skill through toSkill. The new skill starts at level 0, unpurchased and
 * inactive. Lombok generates the accessors, builder and package-private constructor. Connection
 * ids are resolved through SkillManager.getSkillById, and ids it cannot find are skipped.
 */
package com.cyronix.mralxart.arcane_abilities.data;

import com.cyronix.mralxart.arcane_abilities.skills.Skill;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@ToString
public class SkillsBuilder {
    private final String id;
    private final int maxLevel;
    private final int cost;
    private final int upcost;
    private final int reqLvl;
    private final String category;
    private List<String> connections = new ArrayList<>();

    public int getMaxLevel() {
        return maxLevel;
    }

    public Skill toSkill() {
        Skill skill = new Skill();
        skill.setId(id);
        skill.setLevel(0); // Установка начального уровня
        skill.setPurchased(false); // Изначально навык не приобретен
        skill.setActive(false); // Изначально навык неактивен
        skill.setCategory(category); // Установка категории
        // An instance built with the builder and no connections holds null here, because @Builder
        // ignores the field initializer; null gives an unconnected skill.
        if (connections != null) {
            for (String connectedSkillId : connections) {
                SkillManager.getSkillById(connectedSkillId).ifPresent(skill::connect);
            }
        }
        return skill;
    }
}
