/*
 * Boots, joins and picks the second language option with Down and Enter, then waits stage by
 * stage, each with its own tick cap, for the typed terminal, the glitch, the camera pulling in,
 * the face and the start of the first contact. The field of view must be 50 while the face shows
 * and back at 70 once the contact begins, and the virus must be marked busy while the terminal
 * types.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.mcreator.watcher.client.VirusContactHandler;
import net.minecraft.client.Minecraft;

/** The intro after the language choice, down to the first contact. */
class IntroCutsceneTest {

    @Test
    void introPlaysThenStartsTheContact() {
        Minecraft mc = Host.boot();
        Host.run("join", "key 264", "key 257");
        Host.tickUntil(() -> Host.frame().contains("INJECTION v1.1\nInitializing system..."), 120, "the terminal types");
        assertTrue(LanguageManager.VIRUS_BUSY);
        // Exactly one fill of that colour is allowed per frame, so a backdrop drawn twice fails
        // here.
        assertEquals(1, Host.fills(0xD8000000), "the terminal's backdrop, once a frame");
        Host.tickUntil(() -> Host.frame().contains("ACCESS GRANTED"), 60, "the glitch");
        Host.tickUntil(() -> mc.f_91063_.fov < 60, 60, "the camera pulls in");
        Host.tickUntil(() -> Host.frame().contains(":-)"), 80, "the face");
        assertEquals(50.0, mc.f_91063_.fov, 0.01);
        Host.tickUntil(VirusContactHandler::isSystemBusy, 80, "the first contact begins");
        assertEquals(70.0, mc.f_91063_.fov, 0.01);
    }
}
