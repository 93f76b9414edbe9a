/*
 * Pairs two skill widgets as the two ends of one connection. Both are set once in the constructor
 * and are only read afterwards.
 */
package com.cyronix.mralxart.arcane_abilities.client.screen.widget;

public class SkillConnection {
    private SkillWidget button1;
    private SkillWidget button2;

    public SkillConnection(SkillWidget button1, SkillWidget button2) {
        this.button1 = button1;
        this.button2 = button2;
    }

    public SkillWidget getButton1() {
        return button1;
    }

    public SkillWidget getButton2() {
        return button2;
    }
}
