/*
 * Declares Forge's deferred item register for the "watcher" namespace and adds two items, built by
 * their constructor suppliers during registration.
 */
package net.mcreator.watcher.init;

import net.mcreator.watcher.item.AntivirusItem;
import net.mcreator.watcher.item.AntivirusblueprintItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class WatcherModItems {

	/**
	 * Must stay above the entries, since static fields initialize in order and an earlier register
	 * call would hit null.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "watcher");

	/**
	 * Resolves to "watcher:antivirus" only after registration runs.
	 */
	public static final RegistryObject<Item> ANTIVIRUS = REGISTRY.register("antivirus", AntivirusItem::new);

    public static final RegistryObject<Item> ANTIVIRUSBLUEPRINT = REGISTRY.register("antivirusblueprint", AntivirusblueprintItem::new);
}
