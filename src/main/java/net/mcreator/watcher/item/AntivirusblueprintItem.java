/*
 * An item type with default item properties and no added behaviour.
 */
package net.mcreator.watcher.item;

import net.minecraft.world.item.Item;

public class AntivirusblueprintItem extends Item {
	public AntivirusblueprintItem() {
		super(new Item.Properties());
	}
}
