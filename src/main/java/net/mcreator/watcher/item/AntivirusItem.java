/*
 * An item type built from default item properties, adding no behaviour of its own.
 */
package net.mcreator.watcher.item;

import net.minecraft.world.item.Item;

public class AntivirusItem extends Item {
	public AntivirusItem() {
		super(new Item.Properties());
	}
}
