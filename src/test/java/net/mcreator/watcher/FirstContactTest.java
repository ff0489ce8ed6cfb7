/*
 * Tests the first contact from a fresh boot. After joining, the handler is busy and types the
 * English lines, joined by a newline and "> ". Key 89 ends the contact and sets the done flag both
 * in LanguageManager and in the player's persistent data. The test then checks that startInvasion
 * closes on its own after its 40-tick limit and that showReactionOverlay disappears after 100
 * ticks.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.mcreator.watcher.client.VirusContactHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/** The first contact types its lines, waits for Y or N, and ends; its public calls. */
class FirstContactTest {

    @Test
    void contactTypesWaitsAndEnds() {
        Minecraft mc = Host.boot();
        Host.run("join", "key 264", "key 257", "tick 250");
        assertTrue(VirusContactHandler.isSystemBusy());
        // The loop polls at most 30 times for the typing to reach the final question line.
        for (int i = 0; i < 30 && !Host.frame().contains("> [Sys] Initialize extraction? (Y/N)"); i++) Main.run("wait 1");
        assertTrue(Host.frame().contains(String.join("\n> ", LanguageManager.VIRUS_LINES.get("en"))), Host.frame());
        Host.run("key 89", "tick 25");
        assertFalse(VirusContactHandler.isSystemBusy());
        assertTrue(LanguageManager.CONTACT_DONE);
        assertTrue(mc.f_91074_.getPersistentData().m_128471_("watcher_contact_done"));
        assertFalse(LanguageManager.VIRUS_BUSY);

        // The limit is 40 ticks, and 61 ticks later, with no answer given, the handler is no
        // longer busy.
        VirusContactHandler.startInvasion("Do you see me?", "TEST", 40);
        Host.run("tick");
        assertTrue(Host.frame().contains("> Do you see me?"), Host.frame());
        Host.run("tick 60"); // no answer: it closes when its time is up
        assertFalse(VirusContactHandler.isSystemBusy());

        // The text is still shown after 99 ticks and gone after the 100th, so the overlay lasts
        // 100 ticks.
        VirusContactHandler.showReactionOverlay("Still here.");
        Host.run("tick 99");
        assertTrue(Host.frame().contains("Still here."));
        Host.run("tick");
        assertFalse(Host.frame().contains("Still here."));
    }
}
