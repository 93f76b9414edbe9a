package com.cyronix.mralxart.arcane_abilities.skills;

import com.cyronix.mralxart.arcane_abilities.data.SkillsBuilder;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A player's copy of one skill: its level, whether it is bought and switched on, and the ids of
 * the skills it opens.
 */
@Data
public class Skill {
    private String id;
    private int level;
    private boolean purchased;
    private boolean active;
    private String category;
    private List<String> connections = new ArrayList<>();

    public void connect(SkillsBuilder skill) {
        connections.add(skill.getId());
    }
}
