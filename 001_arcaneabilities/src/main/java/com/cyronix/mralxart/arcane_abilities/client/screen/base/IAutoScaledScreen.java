/*
 * Contract for a screen to report an integer scale value through getAutoScale.
 */
package com.cyronix.mralxart.arcane_abilities.client.screen.base;

public interface IAutoScaledScreen {
    int getAutoScale();
}
