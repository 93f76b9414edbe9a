// Small working replacement for Relics' UpgradeOperation, written from this project's callers.
package it.hurts.sskirillss.relics.items.relics.base.data.leveling.misc;

public enum UpgradeOperation {
    ADD, MULTIPLY_BASE, MULTIPLY_TOTAL
}
