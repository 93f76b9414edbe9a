// Small working replacement for Relics' LootData, written from this project's callers.
package it.hurts.sskirillss.relics.items.relics.base.data.loot;

import it.hurts.sskirillss.relics.items.relics.base.data.loot.misc.LootCollection;
import java.util.ArrayList;
import java.util.List;

public class LootData {
    public final List<LootCollection> entries = new ArrayList<>();

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final LootData data = new LootData();

        public Builder entry(LootCollection c) { data.entries.add(c); return this; }
        public LootData build() { return data; }
    }
}
