/*
 * Swaps the vanilla title screen for InjectionMenuScreen whenever Forge is about to open it,
 * through a static client-side subscriber on the Forge event bus.
 */
package net.mcreator.watcher.client;

import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MenuEventHandler {

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        // Если игрок заходит в стандартное главное меню,
        // подменяем его на наш зараженный InjectionMenuScreen
        if (event.getScreen() instanceof TitleScreen && !(event.getScreen() instanceof InjectionMenuScreen)) {
            // The guard lets an InjectionMenuScreen pass unchanged, so opening the replacement
            // never triggers another replacement.
            event.setNewScreen(new InjectionMenuScreen());
        }
    }
}
