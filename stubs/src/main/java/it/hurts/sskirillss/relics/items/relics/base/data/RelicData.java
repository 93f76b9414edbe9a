// Small working replacement for Relics' RelicData, written from this project's callers.
package it.hurts.sskirillss.relics.items.relics.base.data;

import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilitiesData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.LevelingData;
import it.hurts.sskirillss.relics.items.relics.base.data.loot.LootData;
import it.hurts.sskirillss.relics.items.relics.base.data.style.StyleData;

public class RelicData {
    public AbilitiesData abilities = AbilitiesData.builder().build();
    public LevelingData leveling = new LevelingData(100, 10, 100);
    public StyleData style;
    public LootData loot;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final RelicData data = new RelicData();

        public Builder abilities(AbilitiesData v) { data.abilities = v; return this; }
        public Builder leveling(LevelingData v) { data.leveling = v; return this; }
        public Builder style(StyleData v) { data.style = v; return this; }
        public Builder loot(LootData v) { data.loot = v; return this; }
        public RelicData build() { return data; }
    }
}
