// Small working replacement for Relics' LootCollections, written from this project's callers.
package it.hurts.sskirillss.relics.items.relics.base.data.loot.misc;

public class LootCollections {
    public static final LootCollection COLD = LootCollection.builder()
            .entry("[\\w]+:chests\\/[\\w_\\/]*(igloo|snow|ice|frozen|cold)[\\w_\\/]*", 0.1F).build();
    public static final LootCollection END = LootCollection.builder()
            .entry("[\\w]+:chests\\/[\\w_\\/]*end[\\w_\\/]*", 0.1F).build();
    public static final LootCollection ANTHROPOGENIC = LootCollection.builder()
            .entry("[\\w]+:chests\\/[\\w_\\/]*(village|house|mansion|outpost)[\\w_\\/]*", 0.1F).build();
}
