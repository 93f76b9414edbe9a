// Small working replacement for Relics' RelicItem (an Item that is a relic and a curio), written from this project's callers.
package it.hurts.sskirillss.relics.items.relics.base;

import net.minecraft.world.item.Item;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public abstract class RelicItem extends Item implements IRelicItem, ICurioItem {
    public RelicItem(Item.Properties properties) {
        super(properties);
    }
}
