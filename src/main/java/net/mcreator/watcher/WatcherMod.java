/*
 * Mod entry point: the constructor gets the mod event bus from the Forge loading context and
 * registers the sound registry on it, then the item registry.
 */
package net.mcreator.watcher;

import net.mcreator.watcher.init.WatcherModItems;
import net.mcreator.watcher.init.WatcherModSounds;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("watcher")
public class WatcherMod {

	public WatcherMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		WatcherModSounds.REGISTRY.register(bus);
		WatcherModItems.REGISTRY.register(bus);
	}
}
