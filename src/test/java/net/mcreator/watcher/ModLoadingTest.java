/*
 * Checks the mod's registrations on both sides of the host's boot: before it, the antivirus holder
 * throws a NullPointerException; after it, both items resolve to their classes by name and through
 * their holders, the antivirus key's path is "antivirus", the sound registry holds exactly 30 keys
 * in the watcher namespace, and the end sound carries its id. The drawn title text shows the event
 * subscribers took part in the boot.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.init.WatcherModItems;
import net.mcreator.watcher.init.WatcherModSounds;
import net.mcreator.watcher.item.AntivirusItem;
import net.mcreator.watcher.item.AntivirusblueprintItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The host constructs WatcherMod, which registers the mod's items and sounds. */
class ModLoadingTest {

    @Test
    void registersItemsAndSoundsAndListens() {
        // This assertion only holds while nothing has booted the host yet, so it must stay ahead
        // of Host.boot.
        assertThrows(NullPointerException.class, WatcherModItems.ANTIVIRUS::get, "nothing is there before the host loads the mod");
        Host.boot();
        assertTrue(ForgeRegistries.ITEMS.getValue(new ResourceLocation("watcher:antivirus")) instanceof AntivirusItem);
        assertTrue(WatcherModItems.ANTIVIRUSBLUEPRINT.get() instanceof AntivirusblueprintItem);
        assertEquals("antivirus", ForgeRegistries.ITEMS.getKey(WatcherModItems.ANTIVIRUS.get()).m_135815_());
        // The count is exact, so adding or removing any watcher sound moves it off 30.
        assertEquals(30, ForgeRegistries.SOUND_EVENTS.getKeys().stream().filter(k -> k.getNamespace().equals("watcher")).count());
        assertEquals(new ResourceLocation("watcher", "end"), WatcherModSounds.END.get().m_11660_());
        // the subscribers listen on the Forge bus: the title screen was swapped for the infected menu
        assertTrue(Host.frame().contains("INJECTION"));
    }
}
