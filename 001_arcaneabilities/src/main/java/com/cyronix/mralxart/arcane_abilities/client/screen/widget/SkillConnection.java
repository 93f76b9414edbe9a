package com.cyronix.mralxart.arcane_abilities.client.screen.widget;

/**
 * Links two skill widgets. The fields are set only here and are read through the getters.
 */
public class SkillConnection {
    private SkillWidget skillId1;
    private SkillWidget skillId2;

    public SkillConnection(SkillWidget skillId1, SkillWidget skillId2) {
        this.skillId1 = skillId1;
        this.skillId2 = skillId2;
    }

    public SkillWidget getSkillId1() {
        return skillId1;
    }

    public SkillWidget getSkillId2() {
        return skillId2;
    }
}
