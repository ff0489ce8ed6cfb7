/*
 * Tests the ending from the antivirus. Used before contact, it does nothing for 60 ticks. After
 * contact, it makes the virus busy and shows activation with one black fill per frame, then
 * deletion, the scream, the end music and the monologue, until the smiley is permanent and the
 * quest is inactive. The last frame must show the smiley, the contact question and the credits
 * together.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.minecraft.client.player.LocalPlayer;

/** Right-clicking the antivirus after contact plays the ending and leaves the smiley for good. */
class FinalEndingTest {

    @Test
    void antivirusPlaysTheEnding() {
        LocalPlayer player = Host.joinInEnglish();
        // Before contactDone is called, using the item must leave VIRUS_BUSY false.
        Host.run("give watcher:antivirus", "use watcher:antivirus", "tick 60");
        assertFalse(LanguageManager.VIRUS_BUSY, "nothing before the contact");

        Host.contactDone(player);
        Host.run("use watcher:antivirus");
        assertTrue(LanguageManager.VIRUS_BUSY);
        Host.tickUntil(() -> Host.frame().contains("> Activating..."), 150, "activation");
        assertEquals(1, Host.fills(0xFF000000), "blacked out once a frame");
        Host.tickUntil(() -> Host.frame().contains("> Deletion complete."), 300, "deletion");
        int shown = Host.tickUntil(() -> Host.frame().contains("NO! STOP IT!"), 150, "the scream");
        // tickUntil returns the ticks waited from deletion to the scream; 28 allows slack below
        // the expected 30 or so.
        assertTrue(shown >= 28, "the last line stands about 30 ticks, not " + shown);
        Host.tickUntil(() -> Host.sounds().contains("watcher:end"), 100, "the flash and its music");
        Host.tickUntil(() -> Host.frame().contains("Did you really think\nI could be deleted?"), 200, "the monologue");
        Host.tickUntil(() -> LanguageManager.PERMANENT_SMILEY, 500, "the smiley goes to its corner");
        assertFalse(LanguageManager.QUEST_ACTIVE);
        Host.run("tick");
        assertTrue(Host.frame().contains(":-)"));
        assertTrue(Host.frame().contains("Are you ready to continue?"), "the post-ending contact");
        assertTrue(Host.frame().contains("INJECTION\nCreator: Vesk"), "the credits");
    }
}
