/*
 * One shared log4j logger, named after the ArcaneAbilities class, for static use.
 */
package com.cyronix.mralxart.arcane_abilities.utils;

import com.cyronix.mralxart.arcane_abilities.ArcaneAbilities;

import org.apache.logging.log4j.LogManager;

public class Logger {
    public static final org.apache.logging.log4j.Logger LOGGER = LogManager.getLogger(ArcaneAbilities.class);
}
