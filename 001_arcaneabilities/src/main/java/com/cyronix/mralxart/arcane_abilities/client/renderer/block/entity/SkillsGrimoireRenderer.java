/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.cyronix.mralxart.arcane_abilities.client.renderer.block.entity;

public class SkillsGrimoireRenderer {
}
