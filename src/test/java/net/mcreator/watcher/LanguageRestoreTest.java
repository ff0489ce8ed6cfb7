package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** A saved world: a join whose save holds the choice restores the language and asks nothing. */
class LanguageRestoreTest {

    @Test
    void savedChoiceIsRestored() {
        Minecraft mc = Host.boot();
        Host.run("join");
        // The tags are written after the join event has already run, so the event is posted again
        // for them to be read.
        mc.f_91074_.getPersistentData().m_128379_("injection_language_done", true);
        mc.f_91074_.getPersistentData().m_128359_("virus_lang", "en");
        Main.post(new EntityJoinLevelEvent(mc.f_91074_, mc.f_91073_)); // the player joins with that save
        Host.run("tick");
        assertEquals("en", LanguageManager.SELECTED_LANG);
        assertTrue(LanguageManager.LANGUAGE_DONE);
        assertFalse(Host.frame().contains("English"), Host.frame());
        // A choice restored from the save starts no intro.
        assertFalse(LanguageManager.VIRUS_BUSY, "no intro");
    }
}
