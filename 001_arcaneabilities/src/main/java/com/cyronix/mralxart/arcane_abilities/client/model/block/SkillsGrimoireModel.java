/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.cyronix.mralxart.arcane_abilities.client.model.block;

public class SkillsGrimoireModel {
}
