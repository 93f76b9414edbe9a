// Small working replacement for Relics' LevelingData, written from this project's callers.
package it.hurts.sskirillss.relics.items.relics.base.data.leveling;

public record LevelingData(int initialCost, int maxLevel, int step) {
    public int cost(int level) {
        return initialCost + step * level;
    }
}
