// Small working replacement for Relics' LootCollection, written from this project's callers.
package it.hurts.sskirillss.relics.items.relics.base.data.loot.misc;

import java.util.LinkedHashMap;
import java.util.Map;

public class LootCollection {
    /** Loot table id pattern (regex) to chance. */
    public final Map<String, Float> entries = new LinkedHashMap<>();

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final LootCollection data = new LootCollection();

        public Builder entry(String tablePattern, float chance) { data.entries.put(tablePattern, chance); return this; }
        public LootCollection build() { return data; }
    }
}
