/*
 * Joins with no stored language, holds a movement key and ticks once, then checks the Russian
 * prompt, the hidden HUD, the released key and the freed mouse. Down moves the cursor to English
 * and the prompt redraws itself in English; Enter stores the choice in the mod's static state and
 * in the player's persistent data and starts the intro, and 25 ticks later the prompt is gone.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;

/** The first join asks for the language, holds the player still, and stores the choice in the save. */
class LanguageChoiceTest {

    @Test
    void firstJoinAsksForTheLanguage() {
        Minecraft mc = Host.boot();
        Host.run("join");
        mc.f_91066_.f_92085_.m_7249_(true); // W held
        Host.run("tick");
        // The first option is selected at the start, so the prompt stays in Russian until the
        // cursor moves.
        assertTrue(Host.frame().contains("ИНИЦИАЛИЗАЦИЯ...\nТребуется выбор языка.\n> [1] Русский\n  [2] English"), Host.frame());
        assertFalse(Host.frame().contains("[hotbar]"), "the HUD overlays are cancelled");
        assertFalse(mc.f_91066_.f_92085_.isDown(), "movement keys are held up");
        assertFalse(mc.f_91067_.isMouseGrabbed(), "the mouse is released");

        Host.run("key 264");
        // Moving the cursor alone switches the prompt's language, before anything is confirmed.
        assertTrue(Host.frame().contains("INITIALIZATION...\nLanguage selection required.\n  [1] Русский\n> [2] English"), Host.frame());
        Host.run("key 257");
        CompoundTag save = mc.f_91074_.getPersistentData();
        assertEquals("en", LanguageManager.SELECTED_LANG);
        assertTrue(save.m_128471_("injection_language_done"));
        assertEquals("en", save.m_128461_("virus_lang"));
        assertTrue(LanguageManager.VIRUS_BUSY, "the intro has started");
        Host.run("tick 25");
        assertFalse(Host.frame().contains("English"), "the prompt has faded out");
    }
}
