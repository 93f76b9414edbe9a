/*
 * Two loot collections, each with the value 0.075, that match chest loot table ids by regex: any
 * namespace, a "chests/" path, and "rare" or "legendary" inside it, as in
 * "mod:chests/dungeon/rare_box".
 */
package com.cyronix.mralxart.arcane_abilities.utils;

import it.hurts.sskirillss.relics.items.relics.base.data.loot.misc.LootCollection;

public class ABLootCollections {
    public static final LootCollection RARE = LootCollection.builder()
            .entry("[\\w]+:chests\\/[\\w_\\/]*rare[\\w_\\/]*", 0.075F)
            .build();

    public static final LootCollection LEGENDARY = LootCollection.builder()
            .entry("[\\w]+:chests\\/[\\w_\\/]*legendary[\\w_\\/]*", 0.075F)
            .build();
}
