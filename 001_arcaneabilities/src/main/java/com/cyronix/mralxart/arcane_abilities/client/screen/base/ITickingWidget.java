package com.cyronix.mralxart.arcane_abilities.client.screen.base;

/**
 * Marks a widget that runs code every tick.
 */
public interface ITickingWidget {
    /**
     * The widgets here ease their hover scale toward its target on each call.
     */
    void onTick();
}
