/*
 * Marker interface with no members; FateBeacon implements it.
 */
package com.cyronix.mralxart.arcane_abilities.items;

public interface ArcaneItem {
}
